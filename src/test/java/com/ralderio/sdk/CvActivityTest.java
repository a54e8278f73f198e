/*
 * Checks that pausing and resuming a CvActivity renews the SDK's pi key, and that an ad view made
 * afterwards puts the new key into its request URL.
 */
package com.ralderio.sdk;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CvActivityTest {

	@Test
	public void secondResumeGivesNewPiKeyForNextAdUrl() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		ActivityController<CvActivity> controller = Robolectric.buildActivity(CvActivity.class).setup();
		String first = CvSDK.getPiKey();

		controller.pause().resume();
		String second = CvSDK.getPiKey();
		assertNotEquals(first, second);

		CvAdView adView = new CvAdView(controller.get());
		adView.setAdSpaceId(7846);
		// The '&' on both sides makes the whole key a complete pi parameter inside the query, not
		// a prefix or part of another value.
		assertTrue(adView.getUrl().contains("&pi=" + second + "&"));
	}
}
