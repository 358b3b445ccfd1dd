package com.eldevan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
