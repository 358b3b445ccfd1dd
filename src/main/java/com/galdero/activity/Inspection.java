/*
 * Launches Inspection_MainActivity with a "URL" extra naming the vehicle-check code endpoint. The
 * URL is either picked from two preset addresses by a server number or passed in directly. Both
 * presets take their host and port from the "eldevan.backend" system property when it is set, so
 * setting it points both at one host.
 */
package com.galdero.activity;

import android.content.Context;
import android.content.Intent;

public class Inspection {

	private static String SHENG_URL = "http://" + System.getProperty("eldevan.backend", "203.0.113.1:8080") + "/veriCar/getVeriCarCode.do";
	private static String  CE_URL = "http://" + System.getProperty("eldevan.backend", "203.0.113.2:7001") + "/veriCar/getVeriCarCode.do";

	public Inspection(Context context,int server) {

		// Only 1 and 2 start the activity; any other server value returns without launching
		// anything.
		switch (server) {
			case 1:
				Intent intent = new Intent();
				intent.setClass(context, Inspection_MainActivity.class);
				intent.putExtra("URL", SHENG_URL);
				context.startActivity(intent);
				break;
			case 2:
				Intent intent2 = new Intent();
				intent2.setClass(context, Inspection_MainActivity.class);
				intent2.putExtra("URL", CE_URL);
				context.startActivity(intent2);
				break;
		}
	}
	public Inspection(Context context,String url) {
		Intent intent = new Intent();
		intent.setClass(context, Inspection_MainActivity.class);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}

}
