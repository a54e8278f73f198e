/*
 * Seeds saved games for levels 1 to 3 and blossom counts for levels 1-3, 15 and 16, then opens the
 * level list through the start screen's button so that it gets that screen's intent. The tests
 * check what each page shows: slots are enabled up to one level past the last saved game, and the
 * blossom counts add up into a total. They also check that the screen pages by its more and menu
 * buttons or a horizontal swipe, keeps its page when recreated, and starts a tapped level as a
 * GameActivity for a result.
 */
package cyberex.wordpuzzle.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The level list, opened from the start screen's select-level button, with levels 1-3 saved. */
@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {

	/**
	 * Slot images in page order: index i shows level i + 1 on page one and level i + 13 on page
	 * two.
	 */
	private static final int[] SLOT = { R.id.slot1_img, R.id.slot2_img, R.id.slot3_img, R.id.slot4_img,
			R.id.slot5_img, R.id.slot6_img, R.id.slot7_img, R.id.slot8_img, R.id.slot9_img, R.id.slot10_img,
			R.id.slot11_img, R.id.slot12_img };

	private ActivityController<SelectLevelActivity> controller;

	@Before
	public void setUp() {
		// commit writes synchronously, so the values are stored before either screen is built.
		Context app = RuntimeEnvironment.getApplication();
		// The keys GameActivity.saveGame writes for a won level; blossoms of 15 count, those of 16 do not.
		app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
				.putBoolean("saved_game1", true).putInt("BlossomCount1", 4)
				.putBoolean("saved_game2", true).putInt("BlossomCount2", 2)
				.putBoolean("saved_game3", true).putInt("BlossomCount3", 1)
				.putInt("BlossomCount15", 3).putInt("BlossomCount16", 4).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button2).performClick();
		// The intent MainActivity started is the one the level list is built from; the controller
		// is kept so a test can call recreate().
		controller = Robolectric.buildActivity(SelectLevelActivity.class, shadowOf(main).getNextStartedActivity());
		controller.setup();
	}

	private static int shown(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Looks a drawable up by name in the shipped package, for example locked level 5 gives "img" +
	 * 5 + "i" = "img5i".
	 */
	private static int drawable(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable",
				"cyberex.wordpuzzle.free");
	}

	/**
	 * Page two holds levels 13 onward; only three slots are shown, with the locked images of
	 * levels 13 and 15.
	 */
	private static void assertPageTwo(Activity a) {
		for (int i = 0; i < 12; i++) {
			View slot = a.findViewById(SLOT[i]);
			assertEquals("slot " + (i + 1), i < 3 ? View.VISIBLE : View.INVISIBLE, slot.getVisibility());
		}
		assertEquals(drawable("img13i"), shown(a, R.id.slot1_img));
		assertEquals(drawable("img15i"), shown(a, R.id.slot3_img));
		assertEquals(View.GONE, a.findViewById(R.id.level_mehr).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.more36_levels_button).getVisibility());
	}

	@Test
	public void firstPageShowsUnlockedLockedAndBlossoms() {
		SelectLevelActivity a = controller.get();
		for (int i = 0; i < 12; i++) {
			int level = i + 1;
			// Levels 1-3 are saved, so level 4 is the last enabled slot.
			boolean open = level <= 4;
			assertEquals("slot " + level, open, a.findViewById(SLOT[i]).isEnabled());
			assertEquals("slot " + level, drawable("img" + level + (open ? "" : "i")), shown(a, SLOT[i]));
		}
		assertEquals(drawable("level_blossoms_4"), shown(a, R.id.slot1_blossom));
		assertEquals(drawable("level_blossoms_2"), shown(a, R.id.slot2_blossom));
		assertEquals(drawable("level_blossoms_1"), shown(a, R.id.slot3_blossom));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.slot4_blossom).getVisibility());
		// The total is 4 + 2 + 1 from levels 1-3 plus 3 from level 15, which makes 10.
		assertEquals("10", ((TextView) a.findViewById(R.id.blossoms_freigeschalten)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.level_mehr).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.more36_levels_button).getVisibility());
	}

	@Test
	public void pagingWithMoreSwipeAndMenuAndTheStoreButton() {
		SelectLevelActivity a = controller.get();
		a.findViewById(R.id.level_mehr).performClick();
		assertPageTwo(a);
		assertEquals(drawable("level_blossoms_3"), shown(a, R.id.slot3_blossom));
		a.findViewById(R.id.more36_levels_button).performClick();
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=cyberex.wordpuzzle"), market.getData());

		// Menu on page two goes back to page one rather than closing the screen.
		a.findViewById(R.id.level_menue).performClick();
		assertEquals(drawable("img1"), shown(a, R.id.slot1_img));
		assertFalse(a.isFinishing());

		// A right-to-left swipe of 300 px with 6 px of vertical drift, sent to the activity, turns
		// to page two.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 302, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 304, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 306, 0));
		assertPageTwo(a);

		// The first click returns to page one and the second, made from page one, finishes the
		// screen.
		a.findViewById(R.id.level_menue).performClick();
		a.findViewById(R.id.level_menue).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void recreatedScreenKeepsItsPage() {
		controller.get().findViewById(R.id.level_mehr).performClick();
		// recreate() destroys and rebuilds the activity, and page two still has to show
		// afterwards.
		controller.recreate();
		assertPageTwo(controller.get());
	}

	@Test
	public void tappingAnUnlockedSlotPlaysItsLevelBehindPlayAgain() {
		SelectLevelActivity a = controller.get();
		a.findViewById(R.id.slot4_img).performClick();
		// Tapping swaps the slot's image for its img4t variant.
		assertEquals(drawable("img4t"), shown(a, R.id.slot4_img));

		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(started.intent.getBooleanExtra("select_level_play", false));
		assertEquals(4, started.intent.getIntExtra("Level", 0));

		// The game built from that intent opens level 4 behind play-again, with the board and
		// game_x disabled.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, started.intent).setup().get();
		assertEquals("4", ((TextView) game.findViewById(R.id.txtLevel)).getText().toString());
		assertEquals(View.VISIBLE, game.findViewById(R.id.play_again_layout).getVisibility());
		assertTrue(game.findViewById(R.id.btnPlayAgain).isEnabled());
		assertFalse(game.findViewById(R.id.game_view).isEnabled());
		assertFalse(game.findViewById(R.id.game_x).isEnabled());
	}
}
