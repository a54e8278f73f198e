/*
 * Checks how CvAd reads ad JSON: the size, type and MRAID fields, the errors buildContent throws
 * for missing content or a missing library, and the log level a debug field sets. The lenient
 * org.json parser accepts the single quotes and unquoted keys used here.
 */
package com.ralderio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CvAdTest {
	/**
	 * Read when the test instance is made, before the test runs, so restoreLogLevel can undo the
	 * changes that the debug test makes to the static CvSDK level.
	 */
	private final int logLevel = CvSDK.getLogLevel();

	@After
	public void restoreLogLevel() {
		CvSDK.setLogLevelInternal(logLevel);
	}

	private static CvAd ad(String json) throws Exception {
		return new CvAd(new JSONObject(json));
	}

	/**
	 * Passes only when buildContent throws a CvError with exactly this message; returning normally
	 * fails the test.
	 */
	private static void assertBuildFails(CvAd ad, String message) {
		try {
			ad.buildContent();
			fail("no CvError");
		} catch (CvError e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void sizeTypeAndMraidRules() throws Exception {
		CvAd fixed = ad("{html:'<b>ad</b>', size:'300x250', type:'inplace', mraid:{version:'1.0'}}");
		assertEquals(300, fixed.getWidth());
		assertEquals(250, fixed.getHeight());
		assertEquals(CvAdType.IN_PLACE, fixed.getType());
		assertTrue(fixed.mraidEnabled());
		fixed.buildContent();
		assertTrue(fixed.getHtml().contains("style=\"width:300px;height:250px;\""));
		assertTrue(fixed.getHtml().contains("window.mraid = {}"));

		// a size that is not positive falls back to 320x75 and leaves the container autosized
		CvAd auto = ad("{html:'<b>ad</b>', size:'0x50', type:'banner'}");
		assertEquals(320, auto.getWidth());
		assertEquals(75, auto.getHeight());
		assertEquals(CvAdType.NORMAL, auto.getType());
		assertFalse(auto.mraidEnabled());
		auto.buildContent();
		assertTrue(auto.getHtml().contains("style=\"\""));
	}

	@Test
	public void buildContentNeedsHtmlAndTheAskedLibrary() throws Exception {
		assertBuildFails(ad("{html:''}"), "Malformed ad data (content is empty).");
		assertBuildFails(ad("{size:'300x250'}"), "Malformed ad data.");

		CvAd withLibrary = ad("{html:'<b>ad</b>', loadCvJS:true}");
		// The first build fails because no library text has been set; after setCvLibrary the same
		// ad builds and inlines that text.
		assertBuildFails(withLibrary, "CV library missing, cannot proceed with ad.");
		withLibrary.setCvLibrary("window.cv = {};");
		withLibrary.buildContent();
		assertTrue(withLibrary.getHtml().contains("window.cv = {};"));
	}

	@Test
	public void debugFieldSetsLogLevel() throws Exception {
		// Each ad sets the static level while it is constructed, without buildContent: 'sdk_info'
		// gives 7, 'LEVEL' takes logLevel from the JSON, and any other value gives 511.
		ad("{html:'x', debug:'sdk_info'}");
		assertEquals(7, CvSDK.getLogLevel());
		ad("{html:'x', debug:'LEVEL', logLevel:16}");
		assertEquals(16, CvSDK.getLogLevel());
		ad("{html:'x', debug:'anything'}");
		assertEquals(511, CvSDK.getLogLevel());
	}
}
