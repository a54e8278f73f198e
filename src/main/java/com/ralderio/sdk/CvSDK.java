package com.ralderio.sdk;

import android.content.Context;

/**
 * SDK wide settings and the entry point for interstitial ads.
 */
public class CvSDK {

	/**
	 * Listener informed about the lifecycle of an interstitial ad started with
	 * {@link #showInterstitial(Context, int, CvInterstitialListener)}.
	 */
	public interface CvInterstitialListener {
		/**
		 * Invoked when the interstitial has been shown.
		 * 
		 * @param adSpaceId
		 *            The ad space id of the interstitial.
		 */
		public void cvInterstitialDidAppear(int adSpaceId);

		/**
		 * Invoked when the interstitial is about to be closed.
		 * 
		 * @param adSpaceId
		 *            The ad space id of the interstitial.
		 */
		public void cvInterstitialWillDisappear(int adSpaceId);

		/**
		 * Invoked when the interstitial has been closed.
		 * 
		 * @param adSpaceId
		 *            The ad space id of the interstitial.
		 */
		public void cvInterstitialDidDisappear(int adSpaceId);
	}

	/**
	 * Log level as a bit mask read by CvLog. The default 0x21 logs errors only (1 for the
	 * SDK's errors, 0x20 for the ones meant for the app's developer).
	 */
	private static int logLevel = 0x21;

	/**
	 * Animation for ad views that set none.
	 */
	private static CvAnimationType animationType = CvAnimationType.FADE;

	/**
	 * Refresh interval in seconds for ad views with a negative interval; 0 or less
	 * means no refresh.
	 */
	private static int refreshInterval = 0;

	/**
	 * Random key sent with every ad request, renewed for each screen.
	 */
	private static String piKey = CvRandomString.nextId();

	static int getLogLevel() {
		return logLevel;
	}

	static void setLogLevelInternal(int level) {
		logLevel = level;
	}

	static CvAnimationType getAnimationType() {
		return animationType;
	}

	static int getRefreshInterval() {
		return refreshInterval;
	}

	static String getPiKey() {
		return piKey;
	}

	/**
	 * Generates a new pi key, so the following ad requests belong to a new
	 * screen. Called by {@link CvActivity} and {@link CvListActivity}.
	 */
	public static void regeneratePiKey() {
		piKey = CvRandomString.nextId();
	}

	/**
	 * Loads an interstitial ad and shows it in {@link CvInterstitialActivity}
	 * as soon as it has loaded.
	 * 
	 * @param context
	 *            In most cases should be the context of the activity.
	 * @param adSpaceId
	 *            The ad space id of the interstitial.
	 * @param listener
	 *            Listener informed when the interstitial appears and
	 *            disappears; can be null.
	 */
	public static void showInterstitial(Context context, int adSpaceId,
			CvInterstitialListener listener) {
		CvInterstitialManager.getInstance().show(context, adSpaceId, listener);
	}
}
