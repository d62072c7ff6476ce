package com.teltetec.sdk.util;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log under one tag.
 */
public class LogUtil {

	private static final String TAG = "TeltetecSDK";

	public static void i(String msg) {
		// String.valueOf turns a null message into "null", which Log accepts.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
