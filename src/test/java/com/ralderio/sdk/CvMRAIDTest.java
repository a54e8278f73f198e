/*
 * Tests the JavaScript bridge that CvMRAID installs on a WebView as "__osbridge". Calls from the
 * page arrive on a thread of their own, are posted to the main looper, reach the Listener there,
 * and leave state events queued for the page to pull with getMessage. The helpers act as the page:
 * callFromPage calls from a fresh thread and then drains the main looper, and stateEvent unpacks
 * one queued message.
 */
package com.ralderio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CvMRAIDTest {

	/**
	 * Expects a message shaped like {"event":"state","data":{"value":...}} and returns the value;
	 * a message for any other event fails the test.
	 */
	private static String stateEvent(String message) throws Exception {
		JSONObject json = new JSONObject(message);
		assertEquals("state", json.getString("event"));
		return json.getJSONObject("data").getString("value");
	}

	private static String thread() {
		// Tags each recorded listener call with its thread, so the expected list can show that the
		// bridge moved the work onto the main thread.
		return Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "bridge";
	}

	/**
	 * Calls the bridge from a thread of its own, as a page's script does, then runs on the main
	 * thread what the call posted there.
	 */
	private static void callFromPage(CvMRAID.JSInterface bridge, String id, String action,
			String data) throws InterruptedException {
		Thread page = new Thread(() -> bridge.mraidCall(id, action, data));
		page.start();
		// join comes before idle so the posted work is already in the main looper when it is
		// drained; otherwise idle could run nothing and the listener would stay silent.
		page.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CvMRAID.JSInterface bridge(WebView web) {
		return (CvMRAID.JSInterface) shadowOf(web).getJavascriptInterface("__osbridge");
	}

	@Test
	public void expandAndCloseResizeThroughListenerOnMainThreadAndQueueStateEvents()
			throws Exception {
		final List<String> calls = new ArrayList<>();
		CvMRAID mraid = new CvMRAID("2.0");
		mraid.setListener(new CvMRAID.Listener() {
			@Override
			public void expand(CvMRAID.Size size) {
				calls.add("expand " + size.getWidth() + "x" + size.getHeight() + " on " + thread());
			}

			@Override
			public void restoreSize() {
				calls.add("restore on " + thread());
			}

			@Override
			public void openUrl(String url) {
				calls.add("open " + url);
			}
		});
		WebView web = new WebView(RuntimeEnvironment.getApplication());
		mraid.setupWebView(web);
		CvMRAID.JSInterface bridge = bridge(web);

		// as the script's mraid.expand() and mraid.close() send them
		callFromPage(bridge, "1", "expand", "{\"properties\":{\"width\":300,\"height\":400,"
				+ "\"useCustomClose\":false},\"url\":null}");
		assertEquals("expanded", stateEvent(bridge.getMessage()));
		assertEquals("expanded", bridge.getState());
		callFromPage(bridge, "2", "close", "");
		assertEquals("default", stateEvent(bridge.getMessage()));
		// After expand and close, the queue holds exactly the two state events in that order,
		// expanded then default, and then returns null.
		assertNull(bridge.getMessage());

		assertEquals(List.of("expand 300x400 on main", "restore on main"), calls);
		// The page learns about queued messages through this javascript: URL loaded into the web
		// view, which calls __bridge.newMessage().
		assertEquals("javascript:__bridge.newMessage()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void initScriptEvaluatesTheScriptTheBridgeHandsOver() throws Exception {
		CvMRAID mraid = new CvMRAID("2.0");
		WebView web = new WebView(RuntimeEnvironment.getApplication());
		mraid.setupWebView(web);
		mraid.initScript();
		assertEquals("javascript:eval(__osbridge.getScript())", shadowOf(web).getLastLoadedUrl());

		// a web view hands a page only the bridge's public methods marked for JavaScript
		Method getScript = bridge(web).getClass().getMethod("getScript");
		assertTrue(getScript.isAnnotationPresent(JavascriptInterface.class));
		assertEquals(mraid.getScript(), getScript.invoke(bridge(web)));
	}
}
