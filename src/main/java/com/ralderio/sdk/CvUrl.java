package com.ralderio.sdk;

import android.content.Context;

/**
 * Builds the URLs of the ad server. The server's base URL is read from the
 * Java system property {@link #BASE_URL_PROPERTY}, so that runs and tests can
 * point the SDK at a server of their own.
 */
class CvUrl {
	static final String BASE_URL_PROPERTY = "com.ralderio.sdk.server";
	static final String DEFAULT_BASE_URL = "http://ads.example";

	private static String base() {
		return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
	}

	/**
	 * Ends in a query string, so more parameters can be appended with '&'.
	 * Categories and keywords must already be URL encoded.
	 */
	static String adUrl(String adSpaceId, String categories, String keywords,
			boolean interstitial, Context context) {
		return base() + "/ad?sid=" + adSpaceId + "&cat=" + categories + "&kw="
				+ keywords + "&int=" + (interstitial ? 1 : 0) + "&pi="
				+ CvSDK.getPiKey() + "&app=" + context.getPackageName();
	}

	static String getPayloadScriptUrl() {
		return base() + "/payload.js";
	}

	static String getCvScriptUrl() {
		return base() + "/cv.js";
	}
}
