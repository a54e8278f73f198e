package com.ralderio.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Runs the payload script of the ad server in a hidden web view. The script
 * hands its result to {@link JSInterface#setPayload(String)} of the object
 * named {@link #INTERFACE_NAME}.
 */
class CvDevicePayloadJS {
	static final String INTERFACE_NAME = "CvPayload";

	interface Listener {
		/**
		 * Invoked with the payload, or with null if there is no script. The
		 * script's call arrives on a thread of the web view.
		 */
		void onPayload(String payload);
	}

	private Listener mListener;
	CvWebView mWebView = null;

	/**
	 * An empty script (the server was not reached) reports null at once.
	 */
	@SuppressLint("AddJavascriptInterface")
	CvDevicePayloadJS(Context context, String script, Listener listener) {
		mListener = listener;
		if (script == null || script.trim().length() == 0) {
			mListener.onPayload(null);
		} else {
			mWebView = new CvWebView(context);
			mWebView.addJavascriptInterface(new JSInterface(), INTERFACE_NAME);
			mWebView.loadDataWithBaseURL(null, "<html><head><script type=\"text/javascript\">\n"
					+ script + "\n</script></head><body></body></html>", "text/html",
					"UTF-8", null);
		}
	}

	class JSInterface {
		@JavascriptInterface
		public void setPayload(String payload) {
			mListener.onPayload(payload);
		}
	}
}
