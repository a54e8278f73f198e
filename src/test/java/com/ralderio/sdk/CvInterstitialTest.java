/*
 * Takes one interstitial through its whole life. showInterstitial loads an ad from the local test
 * server and asks the host activity to start CvInterstitialActivity. The test then builds that
 * activity by hand from the captured intent and ends it with the close button. The events list
 * records each listener call in order, so appear, will disappear and did disappear can be checked
 * against the activity's lifecycle.
 */
package com.ralderio.sdk;

import static com.ralderio.sdk.SdkTestSupport.await;
import static com.ralderio.sdk.SdkTestSupport.handOverPayload;
import static com.ralderio.sdk.SdkTestSupport.showAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralderio.sdk.stub.AdServerStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CvInterstitialTest {
	private AdServerStandIn server;
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void interstitialAppearsUnlocksCloseAfter5sAndDisappears() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CvSDK.showInterstitial(host, 7846, new CvSDK.CvInterstitialListener() {
			@Override
			public void cvInterstitialDidAppear(int adSpaceId) {
				events.add("did appear " + adSpaceId);
			}

			@Override
			public void cvInterstitialWillDisappear(int adSpaceId) {
				events.add("will disappear " + adSpaceId);
			}

			@Override
			public void cvInterstitialDidDisappear(int adSpaceId) {
				events.add("did disappear " + adSpaceId);
			}
		});
		handOverPayload("360x640%3Ben-US");
		Intent[] started = new Intent[1];
		// Robolectric records started activities without launching them, so the test polls the
		// host's record; the one-element array lets the lambda hand the intent out.
		await(10000, () -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
		assertEquals(CvInterstitialActivity.class.getName(), started[0].getComponent().getClassName());
		// int=1 marks the request as an interstitial, coming from the flag the manager sets on its
		// ad view.
		assertEquals("1", AdServerStandIn.query(server.getAdRequests().get(0)).get("int"));

		ActivityController<CvInterstitialActivity> controller = Robolectric
				.buildActivity(CvInterstitialActivity.class, started[0]).setup();
		// Once the activity has been set up, only the appear event may have been recorded.
		assertEquals(List.of("did appear 7846"), events);
		CvAdWebView web = showAd(ReflectionHelpers.getField(controller.get(), "mAdView"));
		assertTrue(web.isAttachedToWindow());
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Ad space 7846"));

		CvCloseButton close = ReflectionHelpers.getField(controller.get(), "mCloseButton");
		// The button starts hidden; the wait leaves some margin beyond the five seconds after
		// which the test name expects it to show.
		assertEquals(View.INVISIBLE, close.getVisibility());
		await(8000, () -> close.getVisibility() == View.VISIBLE);

		// The click only finishes the activity; the two disappear events are checked after the
		// controller has run pause, stop and destroy.
		close.performClick();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertEquals(List.of("did appear 7846", "will disappear 7846", "did disappear 7846"), events);
	}
}
