package com.ralderio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralderio.sdk.stub.AdServerStandIn;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part for the SDK tests (see ../shared/NOTES.md): the server, the INTERNET
 * permission, the renderer's animation ends, the web pages' events and scripts.
 */
final class SdkTestSupport {

	/**
	 * Starts the ad server stand-in, points the SDK at it and grants INTERNET.
	 */
	static AdServerStandIn startServer() throws IOException {
		AdServerStandIn server = AdServerStandIn.start();
		System.setProperty(CvUrl.BASE_URL_PROPERTY, server.getBaseUrl());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		CvAppInfo.initialize(app);
		freshPayload();
		return server;
	}

	/**
	 * The payload script is fetched once per process; a fresh CvDevicePayload fetches it again
	 * from the current server.
	 */
	static void freshPayload() {
		ReflectionHelpers.setStaticField(
				ReflectionHelpers.loadClass(SdkTestSupport.class.getClassLoader(),
						"com.ralderio.sdk.CvDevicePayload$Holder"),
				"instance", ReflectionHelpers.callConstructor(CvDevicePayload.class));
	}

	/**
	 * Runs what other threads posted to the main looper until the condition holds.
	 */
	static void await(long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	static CvDevicePayloadJS payloadGenerator() {
		Object payload = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(
				SdkTestSupport.class.getClassLoader(), "com.ralderio.sdk.CvDevicePayload$Holder"),
				"instance");
		return ReflectionHelpers.getField(payload, "payloadGenerator");
	}

	/**
	 * Waits for the hidden page of the payload script and hands over what its script would.
	 */
	static CvWebView handOverPayload(String payload) throws InterruptedException {
		await(10000, () -> payloadGenerator() != null && payloadGenerator().mWebView != null);
		CvWebView page = payloadGenerator().mWebView;
		((CvDevicePayloadJS.JSInterface) shadowOf(page)
				.getJavascriptInterface(CvDevicePayloadJS.INTERFACE_NAME)).setPayload(payload);
		return page;
	}

	/**
	 * Ends the visibility test as drawing the ad space would.
	 */
	static void passVisibilityTest(CvAdView adView) throws InterruptedException {
		await(1000, () -> child(adView, CvTestView.class) != null);
		child(adView, CvTestView.class).onAnimationEnd();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reports the ad's page finished and ends its animation, as the web view and the renderer
	 * would.
	 */
	static CvAdWebView showAd(CvAdView adView) {
		CvAdWebView web = ReflectionHelpers.getField(adView, "currentAd");
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://ads.example/");
		web.onAnimationEnd();
		return web;
	}

	static <T extends View> T child(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i))) {
				return type.cast(group.getChildAt(i));
			}
		}
		return null;
	}
}
