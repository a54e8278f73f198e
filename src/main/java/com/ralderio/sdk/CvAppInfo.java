package com.ralderio.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the SDK needs to know about the app and the device, read once.
 */
class CvAppInfo {
	private static final String SDK_NAME = "CvSDK/1.0";
	private static volatile CvAppInfo _instance = null;

	private String packageName;
	private String appVersion = "";
	private float density;

	private CvAppInfo(Context context) {
		packageName = context.getPackageName();
		try {
			appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CvLog.w("Cannot read the app's version", e);
		}
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Only the first call reads the app and the device; later calls do nothing.
	 */
	static synchronized void initialize(Context context) {
		if (_instance == null) {
			_instance = new CvAppInfo(context);
		}
	}

	static CvAppInfo getInstance() {
		return _instance;
	}

	float getDensity() {
		return density;
	}

	/**
	 * For example "CvSDK/1.0 (Android 15; cyberex.wordpuzzle.free 1.0)".
	 */
	String getUserAgent() {
		return SDK_NAME + " (Android " + Build.VERSION.RELEASE + "; " + packageName
				+ " " + appVersion + ")";
	}
}
