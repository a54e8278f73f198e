package com.ralderio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CvMRAIDTest {

	private static String stateEvent(String message) throws Exception {
		JSONObject json = new JSONObject(message);
		assertEquals("state", json.getString("event"));
		return json.getJSONObject("data").getString("value");
	}

	@Test
	public void expandAndCloseResizeThroughListenerAndQueueStateEvents() throws Exception {
		final List<String> calls = new ArrayList<>();
		CvMRAID mraid = new CvMRAID("2.0");
		mraid.setListener(new CvMRAID.Listener() {
			@Override
			public void expand(CvMRAID.Size size) {
				calls.add("expand " + size.getWidth() + "x" + size.getHeight());
			}

			@Override
			public void restoreSize() {
				calls.add("restore");
			}

			@Override
			public void openUrl(String url) {
				calls.add("open " + url);
			}
		});
		WebView web = new WebView(RuntimeEnvironment.getApplication());
		mraid.setupWebView(web);
		CvMRAID.JSInterface bridge = (CvMRAID.JSInterface) shadowOf(web)
				.getJavascriptInterface("__osbridge");

		// as the script's mraid.expand() and mraid.close() send them
		bridge.mraidCall("1", "expand", "{\"properties\":{\"width\":300,\"height\":400,"
				+ "\"useCustomClose\":false},\"url\":null}");
		assertEquals("expanded", stateEvent(bridge.getMessage()));
		assertEquals("expanded", bridge.getState());
		bridge.mraidCall("2", "close", "");
		assertEquals("default", stateEvent(bridge.getMessage()));
		assertNull(bridge.getMessage());

		assertEquals(List.of("expand 300x400", "restore"), calls);
		assertEquals("javascript:__bridge.newMessage()", shadowOf(web).getLastLoadedUrl());
	}
}
