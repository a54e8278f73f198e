/*
 * Writes SDK messages to the Android log, each method gated by one bit of CvSDK.getLogLevel(),
 * read fresh on every call. The ad-flow methods, named with a leading f, all share bit 0x10,
 * prefix the message with the ad space id and log under their own tag. The general methods use
 * bits 1, 2, 4 and 8 for error, warning, info and verbose, and the doubled names ee, ww, ii and vv
 * use 0x20, 0x40, 0x80 and 0x100. One-argument forms pass a null throwable.
 */
package com.ralderio.sdk;

import android.util.Log;

class CvLog {

	/**
	 * Tag for general messages; ad-flow messages go under the separate tag below so the two can be
	 * filtered apart.
	 */
	private final static String LOG_TAG = "CvSDK";
	private final static String LOG_TAG_FLOW = "CvSDKAd";

	// -------- Logging of Ad flow ---------

	public static void fi(String adSpaceId, String message) {
		fi(adSpaceId, message, null);
	}

	public static void fi(String adSpaceId, String message,
			Throwable exception) {
		// Any nonzero result passes; for example level 0x1F enables ad flow plus all four general
		// bits, and the same test guards fv, fe and fw.
		if ((CvSDK.getLogLevel() & 0x10) > 0) {
			Log.i(LOG_TAG_FLOW, adSpaceId + " " + message, exception);
		}
	}

	public static void fv(String adSpaceId, String message) {
		fv(adSpaceId, message, null);
	}

	public static void fv(String adSpaceId, String message,
			Throwable exception) {
		if ((CvSDK.getLogLevel() & 0x10) > 0) {
			Log.v(LOG_TAG_FLOW, adSpaceId + " " + message, exception);
		}
	}

	public static void fe(String adSpaceId, String message) {
		fe(adSpaceId, message, null);
	}

	public static void fe(String adSpaceId, String message,
			Throwable exception) {
		if ((CvSDK.getLogLevel() & 0x10) > 0) {
			Log.e(LOG_TAG_FLOW, adSpaceId + " " + message, exception);
		}
	}

	public static void fw(String adSpaceId, String message) {
		fw(adSpaceId, message, null);
	}

	public static void fw(String adSpaceId, String message,
			Throwable exception) {
		if ((CvSDK.getLogLevel() & 0x10) > 0) {
			Log.w(LOG_TAG_FLOW, adSpaceId + " " + message, exception);
		}
	}

	// ------- Logging of general messages ---------

	public static void v(String message) {
		v(message, null);
	}

	public static void vv(String message) {
		vv(message, null);
	}

	public static void v(String message, Throwable exception) {
		if ((CvSDK.getLogLevel() & 8) > 0) {
			Log.v(LOG_TAG, message, exception);
		}
	}

	public static void vv(String message, Throwable exception) {
		// Bit 0x100 lies above the low byte, so a level of 0xFF still leaves vv off.
		if ((CvSDK.getLogLevel() & 0x100) > 0) {
			Log.v(LOG_TAG, message, exception);
		}
	}

	public static void i(String message) {
		i(message, null);
	}

	public static void ii(String message) {
		ii(message, null);
	}

	public static void i(String message, Throwable exception) {
		if ((CvSDK.getLogLevel() & 4) > 0) {
			Log.i(LOG_TAG, message, exception);
		}
	}

	public static void ii(String message, Throwable exception) {
		if ((CvSDK.getLogLevel() & 0x80) > 0) {
			Log.i(LOG_TAG, message, exception);
		}
	}

	public static void w(String message) {
		w(message, null);
	}

	public static void ww(String message) {
		ww(message, null);
	}

	public static void w(String message, Throwable exception) {
		if ((CvSDK.getLogLevel() & 2) > 0) {
			Log.w(LOG_TAG, message, exception);
		}
	}

	public static void ww(String message, Throwable exception) {
		if ((CvSDK.getLogLevel() & 0x40) > 0) {
			Log.w(LOG_TAG, message, exception);
		}
	}

	public static void e(String message) {
		e(message, null);
	}

	public static void ee(String message) {
		ee(message, null);
	}

	/**
	 * Messages from the page's script go under their own tag with no throwable, sharing bit 8 with
	 * v.
	 */
	public static void js(String message) {
		if ((CvSDK.getLogLevel() & 8) > 0) {
			Log.v("CvJS", message);
		}
	}

	public static void e(String message, Throwable exception) {
		// For example, level 0 clears every bit, so no method in this class logs anything.
		if ((CvSDK.getLogLevel() & 1) > 0) {
			Log.e(LOG_TAG, message, exception);
		}
	}

	public static void ee(String message, Throwable exception) {
		if ((CvSDK.getLogLevel() & 0x20) > 0) {
			Log.e(LOG_TAG, message, exception);
		}
	}
}
