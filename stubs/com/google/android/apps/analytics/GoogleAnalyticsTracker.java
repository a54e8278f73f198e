package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics tracker, which this build cannot have. It keeps the page views and
 * events of the open session and, on dispatch, hands them to Android's log. Nothing leaves the
 * machine.
 */
public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> hits = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void startNewSession(String accountId, int dispatchPeriod, Context context) {
		this.accountId = accountId;
	}

	public synchronized void trackPageView(String page) {
		hits.add("page " + page);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		hits.add("event " + category + "/" + action + "/" + label + "/" + value);
	}

	public synchronized void dispatch() {
		for (String hit : hits) {
			Log.i(TAG, accountId + " " + hit);
		}
		hits.clear();
	}

	/** Ends the session; hits not dispatched by then are dropped. */
	public synchronized void stopSession() {
		hits.clear();
	}
}
