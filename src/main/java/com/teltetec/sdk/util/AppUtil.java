package com.teltetec.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

	/**
	 * The application's label, as the launcher shows it.
	 */
	public static CharSequence getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager());
	}

	/**
	 * True when the package is installed on the device.
	 */
	public static boolean checkPackage(Context context, String packageName) {
		// NameNotFoundException is the only sign of absence. No flags are asked for, because only
		// presence matters.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
