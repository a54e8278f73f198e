package com.ralderio.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Decides what a link in an ad does and does it.
 */
class CvLauncher {
	static final int ACTION_NONE = 0;
	static final int ACTION_BROWSER = 1;
	/**
	 * The ad resizes itself or loads a URL in place, as told by
	 * {@link #getResizeProperties()}.
	 */
	static final int ACTION_RESIZE = 2;

	private static final String BROWSER_PREFIX = "browser";
	private static final String RESIZE_PREFIX = "resize:";

	/**
	 * The new size of the ad, or the URL it loads in place (then the size is 0).
	 */
	static class ResizeProperties {
		private String url;
		private int width;
		private int height;

		ResizeProperties(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		String getUrl() {
			return url;
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}
	}

	private Context mContext;
	private int action = ACTION_NONE;
	private ResizeProperties resizeProperties = null;

	CvLauncher(Context context) {
		mContext = context;
	}

	void runBrowserOverlay(String url) {
		runBrowserOverlay(url, false);
	}

	/**
	 * Opens the URL in the browser, in a new task when asked or when the context
	 * is no activity.
	 */
	void runBrowserOverlay(String url, boolean newTask) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (newTask || !(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CvLog.e("No browser to open " + url, e);
		}
	}

	/**
	 * "browser" followed by a URL opens that URL in the browser;
	 * "resize:WIDTHxHEIGHT" asks the ad to take that size; any other link loads
	 * in the ad itself for IN_PLACE ads and opens in the browser for NORMAL ones.
	 * The decision is kept for {@link #getAction()} and
	 * {@link #getResizeProperties()}.
	 */
	void shouldRunURL(String url, CvAdType type) {
		action = ACTION_NONE;
		resizeProperties = null;

		if (url.startsWith(BROWSER_PREFIX)) {
			action = ACTION_BROWSER;
			runBrowserOverlay(url.substring(BROWSER_PREFIX.length()));
		} else if (url.startsWith(RESIZE_PREFIX)) {
			String size = url.substring(RESIZE_PREFIX.length());
			int xpos = size.indexOf("x");
			try {
				resizeProperties = new ResizeProperties(null,
						Integer.parseInt(size.substring(0, xpos)),
						Integer.parseInt(size.substring(xpos + 1)));
				action = ACTION_RESIZE;
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				CvLog.e("Malformed resize link: " + url);
			}
		} else if (type == CvAdType.IN_PLACE) {
			action = ACTION_RESIZE;
			resizeProperties = new ResizeProperties(url, 0, 0);
		} else {
			action = ACTION_BROWSER;
			runBrowserOverlay(url);
		}
	}

	int getAction() {
		return action;
	}

	ResizeProperties getResizeProperties() {
		return resizeProperties;
	}
}
