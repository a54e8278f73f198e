/*
 * Drives CvLauncher.shouldRunURL with different URL forms and ad types, then uses Robolectric's
 * shadow of the application to check which action the launcher recorded and which activity it
 * started. Each test has one launcher, so later calls in a test run after whatever action and
 * resize properties the earlier calls left behind.
 */
package com.ralderio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CvLauncherTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final CvLauncher launcher = new CvLauncher(app);

	/**
	 * Checks both the recorded action and the intent that was actually started;
	 * getNextStartedActivity removes the intent it returns, so each call checks exactly one
	 * launch.
	 */
	private void assertOpenedInBrowser(String url) {
		assertEquals(CvLauncher.ACTION_BROWSER, launcher.getAction());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		// the application context is no activity
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void linksOpenInBrowserResizeOrLoadInPlace() {
		// The "browser" prefix is stripped and the remaining URL is opened, even though the ad
		// type is IN_PLACE.
		launcher.shouldRunURL("browserhttps://example.com/open", CvAdType.IN_PLACE);
		assertOpenedInBrowser("https://example.com/open");

		launcher.shouldRunURL("resize:300x250", CvAdType.NORMAL);
		assertEquals(CvLauncher.ACTION_RESIZE, launcher.getAction());
		assertNull(launcher.getResizeProperties().getUrl());
		assertEquals(300, launcher.getResizeProperties().getWidth());
		assertEquals(250, launcher.getResizeProperties().getHeight());

		// With IN_PLACE, a plain URL becomes a resize that carries the URL; with NORMAL, the same
		// kind of URL opens in the browser.
		launcher.shouldRunURL("https://example.com/more", CvAdType.IN_PLACE);
		assertEquals(CvLauncher.ACTION_RESIZE, launcher.getAction());
		assertEquals("https://example.com/more", launcher.getResizeProperties().getUrl());

		launcher.shouldRunURL("https://example.com/shop", CvAdType.NORMAL);
		assertOpenedInBrowser("https://example.com/shop");
		// Neither resize call started an activity, so the queue is empty after the one browser
		// launch.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void missingBrowserOnlyLogs() {
		// With checkActivities on, starting an intent that no activity resolves throws in
		// Robolectric, so the call must return without anything being recorded as started.
		shadowOf(app).checkActivities(true);
		launcher.runBrowserOverlay("https://example.com/open");
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
