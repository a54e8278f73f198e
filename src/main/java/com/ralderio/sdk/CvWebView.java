package com.ralderio.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

/**
 * WebView used by the SDK: JavaScript is on, since ads and the MRAID bridge are
 * scripts, console messages go to CvLog and the background is transparent.
 */
@SuppressLint("SetJavaScriptEnabled")
class CvWebView extends WebView {

	CvWebView(Context context) {
		super(context);

		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new CvChromeClient());
		setBackgroundColor(Color.TRANSPARENT);
	}
}
