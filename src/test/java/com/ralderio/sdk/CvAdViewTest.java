/*
 * Runs the banner of MainActivity's start screen against a local ad server, driving each step by
 * hand: the visibility test, the payload hand-over, the wait for onLoad and the showing of the ad.
 * Each test gets a fresh server, started before it and stopped after it, and the tests read the
 * loads and error fields that the callback writes. The de qualifier gives the activity its German
 * resources. The last test compiles an attribute set byte by byte, so the view's XML attributes
 * can be read without inflating a layout.
 */
package com.ralderio.sdk;

import static com.ralderio.sdk.SdkTestSupport.await;
import static com.ralderio.sdk.SdkTestSupport.child;
import static com.ralderio.sdk.SdkTestSupport.handOverPayload;
import static com.ralderio.sdk.SdkTestSupport.passVisibilityTest;
import static com.ralderio.sdk.SdkTestSupport.showAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ralderio.sdk.stub.AdServerStandIn;

import cyberex.wordpuzzle.lib.MainActivity;
import cyberex.wordpuzzle.lib.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.res.android.DataType;
import org.robolectric.res.android.ResourceTypes.ResStringPool_header;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_attrExt;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_endElementExt;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_header;
import org.robolectric.res.android.ResourceTypes.ResXMLTree_node;
import org.robolectric.res.android.ResourceTypes.Res_value;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class CvAdViewTest {
	private AdServerStandIn server;
	/**
	 * Written by the callback set in startScreenBanner; the tests poll these with await.
	 */
	private int loads = 0;
	private String error = null;

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The German start screen's banner, with the callback set on it.
	 */
	private CvAdView startScreenBanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		CvAdView adView = child((ViewGroup) activity.findViewById(R.id.adplace), CvAdView.class);
		// Each load adds one and each error keeps its message, so the tests can wait on either
		// outcome.
		adView.setCallback(new CvAdViewCallbackDefault() {
			@Override
			public void onLoad(CvAdView space) {
				loads++;
			}

			@Override
			public void onError(CvAdView space, String message) {
				error = message;
			}
		});
		return adView;
	}

	@Test
	public void germanStartScreenShowsServerAdAndRefreshesAfterItsInterval() throws Exception {
		CvAdView adView = startScreenBanner();
		// Until an ad has been shown, the space holds a placeholder.
		assertNotNull(child(adView, CvPlaceHolder.class));

		passVisibilityTest(adView);
		// The payload is handed over URL encoded; the server later sees pyld with %3B decoded back
		// to ';'.
		CvWebView page = handOverPayload("360x640%3Bde-DE");
		// The hidden page must contain the call through which its script returns the payload.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("CvPayload.setPayload("));
		// Loading goes through the network, so the test polls, with a limit of 10000, for the
		// single onLoad instead of idling once.
		await(10000, () -> loads == 1);

		Map<String, String> query = AdServerStandIn.query(server.getAdRequests().get(0));
		assertEquals("7846", query.get("sid"));
		assertEquals("360x640;de-DE", query.get("pyld"));
		// The pi value must match the key at the time of this assertion, so nothing between the
		// request and here may renew it.
		assertEquals(CvSDK.getPiKey(), query.get("pi"));
		assertEquals("cyberex.wordpuzzle.free", query.get("app"));

		CvAdWebView web = showAd(adView);
		assertSame(adView, web.getParent());
		// The page shown in the ad space carries the ad space id in its text, as returned by the
		// server.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Ad space 7846"));
		assertNull(child(adView, CvPlaceHolder.class));

		// The screen's interval is 16 s; then the space passes the visibility test again and asks
		// the server for a new ad.
		await(25000, () -> child(adView, CvTestView.class) != null);
		passVisibilityTest(adView);
		handOverPayload("360x640%3Bde-DE");
		await(10000, () -> loads == 2);
		// Exactly two requests show that the refresh asked the server again rather than reusing
		// the first ad.
		assertEquals(2, server.getAdRequests().size());
	}

	@Test
	public void resizeLinkLaysTheAdOutAtItsNewHeight() throws Exception {
		CvAdView adView = startScreenBanner();
		passVisibilityTest(adView);
		handOverPayload("360x640%3Bde-DE");
		await(10000, () -> loads == 1);
		CvAdWebView web = showAd(adView);
		// the ad's animation draws no more frames, which would move the clock on
		ShadowChoreographer.setPaused(true);

		// The web view's client must claim the resize link; the width is then set by a script URL
		// loaded into the page, while the height goes into the layout params.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "resize:300x250"));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("d.style.width = '300px'"));
		// The first idle runs only the tasks already due, so the height is still the fixed 250;
		// moving the clock on 50 ms runs the delayed step that sets WRAP_CONTENT.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(250, web.getLayoutParams().height);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, web.getLayoutParams().height);
	}

	@Test
	public void stoppedServerGivesErrorAndDropsPlaceholder() throws Exception {
		// Stopping the server before the activity is built makes the ad request fail from the
		// start.
		server.stop();
		// The payload script cannot be fetched either, so the payload is empty at once.
		SdkTestSupport.freshPayload();
		CvAdView adView = startScreenBanner();

		passVisibilityTest(adView);
		await(10000, () -> error != null);
		assertEquals(0, loads);
		// With no ad to take its place, the placeholder must be removed on the error path.
		assertNull(child(adView, CvPlaceHolder.class));
	}

	@Test
	public void attributeSetGivesIdIntervalKeywordsAndAnimation() throws Exception {
		// Digit-only values are compiled as decimal integers and all others as strings, so
		// refresh_interval arrives as 5 and animation_type as text.
		AttributeSet attrs = compiledAttributes("ad_space_id", "7846", "refresh_interval", "5",
				"keywords", "wort,spiel", "animation_type", "left_right");
		CvAdView adView = new CvAdView(RuntimeEnvironment.getApplication(), attrs);

		// The comma between the keywords is URL encoded as %2C, and the absent categories leave
		// cat empty.
		assertTrue(adView.getUrl().contains("?sid=7846&cat=&kw=wort%2Cspiel&"));
		// 5 s is raised to the 10 s minimum
		assertEquals(10, (int) ReflectionHelpers.getField(adView, "refreshInterval"));
		assertEquals(CvAnimationType.LEFT_RIGHT, ReflectionHelpers.getField(adView, "animationType"));
	}

	/**
	 * The attribute set that aapt makes of a layout declaring the view with these attributes in
	 * xmlns:cv="http://schemas.android.com/apk/res/cyberex.wordpuzzle.free", the namespace the
	 * view reads. Robolectric's AttributeSetBuilder would name them with res-auto instead.
	 */
	private static AttributeSet compiledAttributes(String... namesAndValues) throws Exception {
		// 4096 bytes are enough for this one element with a few attributes; compiled Android XML
		// is little endian.
		ByteBuffer buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		ResStringPool_header.Writer pool = new ResStringPool_header.Writer();
		String tag = "com.ralderio.sdk.CvAdView";
		ResXMLTree_attrExt.Writer start = new ResXMLTree_attrExt.Writer(buf, pool, null, tag);
		ResXMLTree_endElementExt.Writer end = new ResXMLTree_endElementExt.Writer(buf, pool, null, tag);
		// Names, values and the namespace go into the shared string pool, and the writers refer to
		// each one by the int that pool.string returns.
		int ns = pool.string("http://schemas.android.com/apk/res/cyberex.wordpuzzle.free");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			String value = namesAndValues[i + 1];
			int raw = pool.string(value);
			// Each attribute carries both its raw string index and a typed value, so both string
			// reads and integer reads of it work.
			start.attr(ns, pool.string(namesAndValues[i]), raw, value.matches("[0-9]+")
					? new Res_value(DataType.INT_DEC.code(), Integer.parseInt(value))
					: new Res_value(DataType.STRING.code(), raw), namesAndValues[i]);
		}
		// The header writes the pool and then the nodes from the callback: first the element's
		// start node, then its end node.
		ResXMLTree_header.write(buf, pool, () -> {
			ResXMLTree_node.write(buf, 0x0102, start::write);
			ResXMLTree_node.write(buf, 0x0103, end::write);
		});
		// XmlBlock is a hidden framework class, so it is built by reflection from exactly the
		// bytes written, cut at the buffer's position.
		Object block = ReflectionHelpers.callConstructor(Class.forName("android.content.res.XmlBlock"),
				ClassParameter.from(byte[].class, Arrays.copyOf(buf.array(), buf.position())));
		XmlPullParser parser = ReflectionHelpers.callInstanceMethod(block, "newParser");
		// This parser reports the document start on its first call; the second call lands on the
		// start tag, where the element's attributes can be read.
		parser.next();
		parser.next();
		return (AttributeSet) parser;
	}
}
