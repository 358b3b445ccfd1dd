/*
 * Mutable connection settings: HOST and PROTOCOL stay null and PORT zero until assigned.
 */
package com.example.serviceengin;

public class Constants {
	public static String HOST;
	public static String PROTOCOL;
	public static int PORT = 0;
}
