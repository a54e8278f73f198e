/*
 * Grants INTERNET, then launches MainActivity with the launcher intent the package manager
 * resolves from the manifest. The tests check the visible buttons, which banner each locale shows,
 * the screen each button opens, and how the rate button behaves with and without an app store to
 * open.
 */
package cyberex.wordpuzzle.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.ralderio.sdk.CvAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The start screen, opened the way the home screen opens the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Set anew in setUp for every test.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
	}

	private MainActivity launch() {
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
		// hence the assertion before the intent is used.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("the manifest names a launcher activity", launch);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
		return controller.setup().get();
	}

	@Test
	public void englishStartShowsButtonsAndAdMobBanner() {
		MainActivity activity = launch();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button4, R.id.button_rate, R.id.button_help }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		View adMob = activity.findViewById(R.id.adView);
		assertTrue(adMob instanceof AdView);
		assertEquals(View.VISIBLE, adMob.getVisibility());
	}

	@Test
	@Config(qualifiers = "de")
	public void germanStartPlacesCvAdViewInAdPlace() {
		// Under "de", a CvAdView is placed among the children of adplace at any position, and the
		// AdMob view is set to GONE.
		MainActivity activity = launch();
		ViewGroup adPlace = activity.findViewById(R.id.adplace);
		boolean found = false;
		for (int i = 0; i < adPlace.getChildCount(); i++) {
			found |= adPlace.getChildAt(i) instanceof CvAdView;
		}
		assertTrue(found);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void buttonsStartTheirScreens() {
		MainActivity activity = launch();
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.button1).performClick();
		assertEquals(GameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.button2).performClick();
		assertEquals(SelectLevelActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.button4).performClick();
		// Options is started for a result with request code 99; the other buttons are read back
		// with getNextStartedActivity.
		ShadowActivity.IntentForResult options = shadow.getNextStartedActivityForResult();
		assertEquals(OptionsActivity.class.getName(), options.intent.getComponent().getClassName());
		assertEquals(99, options.requestCode);

		activity.findViewById(R.id.button_help).performClick();
		assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateAsksTheStoreAndIsSwallowedWithoutOne() {
		MainActivity activity = launch();
		activity.findViewById(R.id.button_rate).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The store is asked for the details page of the cyberex.wordpuzzle.free package.
		assertEquals(Uri.parse("market://details?id=cyberex.wordpuzzle.free"), market.getData());

		// With checkActivities on, an unresolvable intent throws in Robolectric; the second click
		// must absorb that, so nothing is recorded as started.
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.button_rate).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
