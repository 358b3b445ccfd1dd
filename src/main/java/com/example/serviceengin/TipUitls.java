/*
 * Debug helpers that show a long toast, log under the tag "next", or print to standard output,
 * each only while the static test flag is true.
 */
package com.example.serviceengin;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class TipUitls {

	/**
	 * Public and mutable, so setting it false silences all three helpers.
	 */
	public static boolean test = true;

	public static void Toast(Context context, String tip) {
		if (test) {
			Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
		}
	}

	public static void Log(String ClassName, String infor) {
		if (test) {
			Log.d("next", ClassName + "--------->" + infor);
		}
	}

	public static void syso(String ClassName, String infor) {
		if (test) {
			System.out.println("next//" + ClassName + "--------->" + infor);
		}
	}
}
