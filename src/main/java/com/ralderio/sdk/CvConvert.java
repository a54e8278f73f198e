package com.ralderio.sdk;

class CvConvert {

	/**
	 * Scales a size given in density independent pixels to pixels; with a
	 * density of 2, 75 becomes 150. {@link CvAppInfo} must be initialized.
	 */
	static int dpToPx(int size) {
		return Math.round(size * CvAppInfo.getInstance().getDensity());
	}
}
