/*
 * Supplies a do-nothing ad space callback for subclasses: keyword and category queries return
 * empty strings, the ad count returns zero, and load and error events are ignored.
 */
package com.ralderio.sdk;

/**
 * Default ad space implementation used for extending.
 * 
 */
public class CvAdViewCallbackDefault implements CvAdViewCallback {

	@Override
	public String getKeywords(CvAdView space) {
		return "";
	}

	@Override
	public String getCategories(CvAdView space) {
		return "";
	}

	@Override
	public int getLimit(CvAdView space) {
		return 0;
	}

	@Override
	public void onLoad(CvAdView space) {
	}

	@Override
	public void onError(CvAdView space, String message) {
	}

}
