/*
 * Wins a level started the way the level list starts it and follows the free game's offer screen
 * that the win opens. Each test reads the offer intent the game started, opens PromotionActivity
 * from that same intent, and hands the chosen button's result back to the game.
 */
package cyberex.wordpuzzle.lib;

import static cyberex.wordpuzzle.lib.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free game's offer after levels 5 and 15, opened by winning them. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

	@Before
	public void setUp() {
		knowSounds();
	}

	/** Plays a level picked on the select-level screen and returns the offer its win opens. */
	private static Intent win(GameActivity game, int level, int... taps) throws Exception {
		// A selected level opens behind the play-again layout with the board disabled, so this
		// click comes before any tap.
		game.findViewById(R.id.btnPlayAgain).performClick();
		tap(game, taps);
		Intent offer = started(game, PromotionActivity.class);
		assertEquals(level, offer.getIntExtra("Level", 0));
		awaitSaved(String.valueOf(level));
		return offer;
	}

	@Test
	public void levelFiveOffersTheFullGameThenGoesOnToTheResult() throws Exception {
		GameActivity game = game(selectedLevel(5)).get();
		// Cells count row by row on a six-wide grid: cell 31 is column 31 % 6 = 1, row 31 / 6 = 5.
		Intent offer = win(game, 5, 31, 19, 21, 3, 0, 18, 20);
		PromotionActivity screen = open(PromotionActivity.class, offer);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.button_naechstes_mal).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.button_beenden).getVisibility());
		answer(game, offer, screen, R.id.button_naechstes_mal);
		Intent result = started(game, ResultActivity.class);
		assertEquals(5, result.getIntExtra("level", 0));
		// The result intent uses the key "level" in lower case, unlike the offer's "Level".
		assertEquals(4, result.getIntExtra("BlossomCount", 0));

		// The first screen has finished, so a fresh one from the same offer intent tests the
		// download button.
		screen = open(PromotionActivity.class, offer);
		screen.findViewById(R.id.button_jetzt_herunterladen).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=cyberex.wordpuzzle", store.getDataString());
		assertEquals(1, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void levelFifteenOnlyQuitsBackToLevelOne() throws Exception {
		GameActivity game = game(selectedLevel(15)).get();
		Intent offer = win(game, 15, 30, 0, 5, 35, 31, 19, 18, 12, 14, 32, 30, 6, 8, 32, 2, 3, 15, 12, 18, 22, 28, 24);
		PromotionActivity screen = open(PromotionActivity.class, offer);
		assertEquals(View.GONE, screen.findViewById(R.id.button_naechstes_mal).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.button_beenden).getVisibility());
		answer(game, offer, screen, R.id.button_beenden);
		// Quitting from level 15 resets the game to level 1, saves that and closes the game.
		assertEquals("1", text(game, R.id.txtLevel));
		assertEquals(1, prefs().getInt("Level0", 0));
		assertTrue(game.isFinishing());
	}
}
