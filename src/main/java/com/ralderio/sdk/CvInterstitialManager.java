package com.ralderio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Loads an interstitial ad and hands it over to {@link CvInterstitialActivity}
 * once it has loaded.
 */
class CvInterstitialManager {
	private static CvInterstitialManager _instance = null;

	private CvAdView mAdView = null;
	private int adSpaceId = -1;
	private CvSDK.CvInterstitialListener mListener = null;

	static CvInterstitialManager getInstance() {
		if (_instance == null) {
			_instance = new CvInterstitialManager();
		}
		return _instance;
	}

	/**
	 * Loads the ad; when it has loaded, the view, the ad space id and the
	 * listener are kept for the activity, which is started then.
	 */
	void show(final Context context, final int adSpaceId,
			final CvSDK.CvInterstitialListener listener) {
		final CvAdView adView = new CvAdView(context, true);
		adView.setInterstitial(true);
		adView.setAdSpaceId(adSpaceId);
		// The loaded ad is shown as it is; attaching it to the activity must not load another.
		adView.setVisibilityTrackingEnabled(false);
		adView.setCallback(new CvAdViewCallbackDefault() {
			@Override
			public void onLoad(CvAdView space) {
				mAdView = adView;
				CvInterstitialManager.this.adSpaceId = adSpaceId;
				mListener = listener;

				Intent intent = new Intent(context, CvInterstitialActivity.class);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
		});
		adView.reload();
	}

	/**
	 * Hands the loaded view over once; later calls return null.
	 */
	CvAdView popAdView() {
		CvAdView adView = mAdView;
		mAdView = null;
		return adView;
	}

	int getAdSpaceId() {
		return adSpaceId;
	}

	CvSDK.CvInterstitialListener getListener() {
		return mListener;
	}
}
