/*
 * Shows one ad's HTML in a web view and forwards page and navigation events to a Callback and,
 * when the ad has MRAID enabled, to its MRAID object. The constructor sets up the view, installs
 * the client and then loads the HTML. After clearCallback, events reach neither the callback nor
 * MRAID.
 */
package com.ralderio.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
class CvAdWebView extends CvWebView {

    interface Callback {
        void onLoad();
        boolean shouldLoadUrl(String url);
        void onAnimationFinished();
        void reset();
    }

    CvAd mAd;
    Callback mCallback;

    CvAdWebView(Context context, final CvAd ad, final Callback cb) {
        super(context);

        mAd = ad;
        mCallback = cb;

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        setFocusable(false);
        setFocusableInTouchMode(false);

        setClickable(true);
        if (mAd.mraidEnabled()) {
            mAd.getMRAID().setupWebView(this);
        }

        final WebViewClient webViewClient = new WebViewClient() {

            // Makes onLoad fire only for the first finished http page, while MRAID is told about
            // every finished one.
            private boolean firstLoad = true;

            public void onPageFinished(WebView view, String url) {
                // The base URL given below starts with "http", so the initial inline HTML passes
                // this check.
                if (mCallback != null && url.startsWith("http")) {
                    if (firstLoad) {
                        firstLoad = false;
                        mCallback.onLoad();
                    }

                    if (mAd.mraidEnabled()) {
                        mAd.getMRAID().loaded();
                    }
                }
            }

            // Returning true cancels the web view's own load. It is cancelled with no callback or
            // when the callback refuses. An accepted URL goes to MRAID if enabled, and is loaded
            // by the view itself if MRAID is off or throws.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mCallback != null) {
                    if (mCallback.shouldLoadUrl(url)) {
                        if (mAd.mraidEnabled()) {
                            try {
                                mAd.getMRAID().loadURL(url);

                                return true;
                            } catch (CvMRAID.Error e) {
                                CvLog.e("THAT SHOULD NOT HAPPEND!: " + e.getMessage());
                            }
                        }
                        // let the web view load the URL itself
                        return false;
                    }
                }

                return true;
            }
        };
        setWebViewClient(webViewClient);

        // Gives the inline HTML an http origin, which the check in onPageFinished relies on.
        loadDataWithBaseURL("http://ads.example", ad.getHtml(), "text/html", "UTF-8", null);
    }

    void clearCallback() {
        mCallback = null;
    }

    /**
     * Passes the end of a view animation on to the callback, or logs a warning once it has been
     * cleared.
     */
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        if (mCallback != null) {
            mCallback.onAnimationFinished();
        } else {
            CvLog.w("Cannot call animation end callback...");
        }
    }
}
