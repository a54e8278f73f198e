/*
 * Pauses a running game with its X button, opens PauseActivity with the intent the game started,
 * and hands each button's answer back to the game. The tests then check the clock, the board, and
 * whether the game is finishing. setUp gives every test a fresh newGame controller.
 */
package cyberex.wordpuzzle.lib;

import static cyberex.wordpuzzle.lib.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pause screen that the game's X opens, and what the game does with each of its answers. */
@RunWith(RobolectricTestRunner.class)
public class PauseActivityTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() {
		knowSounds();
		controller = game(newGame());
		game = controller.get();
	}

	private Intent pause() {
		game.findViewById(R.id.game_x).performClick();
		return started(game, PauseActivity.class);
	}

	@Test
	public void pauseShowsTheLevelAndContinueResumesTheClock() {
		tap(game, 5);
		idle(1500);
		Intent request = pause();
		assertEquals(1, request.getIntExtra("level", 0));
		// The game is paused while the pause screen is open; the clock read now must still show
		// the same value after two more seconds.
		controller.pause();
		String time = clock(game);
		PauseActivity screen = open(PauseActivity.class, request);
		assertEquals("1", text(screen, R.id.level_title));
		assertEquals(time.substring(0, 5), text(screen, R.id.time));
		assertEquals("1", text(screen, R.id.moves));
		// After the single move, the checks read "G--G2", so the second blossom is red and the
		// third is transparent.
		assertEquals(R.drawable.paperscreen_blossom_red, image(screen, R.id.blossom2));
		assertEquals(R.drawable.paperscreen_blossom_trans, image(screen, R.id.blossom3));
		idle(2000);
		assertEquals("the clock stands while paused", time, clock(game));

		answer(game, request, screen, R.id.btnContinue);
		// After Continue and resume, another 1.5 s takes the seconds from 01 to 02.
		controller.resume();
		idle(1500);
		assertEquals("02", text(game, R.id.timer_text_second));
	}

	@Test
	public void restartRebuildsTheLevelAndCancelClosesTheGame() {
		tap(game, 5, 0);
		Intent request = pause();
		// Restart brings back the start board EN1, the word list, zero moves, empty checks and a
		// clock of 00:00.0.
		answer(game, request, open(PauseActivity.class, request), R.id.button_level_restart);
		assertEquals(EN1, board(game));
		assertEquals("CAT,SUN,HAT,MAP", words(game));
		assertEquals("0", text(game, R.id.txtMoves));
		assertEquals("----0", checks(game));
		assertEquals("00:00.0", clock(game));

		request = pause();
		// Cancel finishes the game activity.
		answer(game, request, open(PauseActivity.class, request), R.id.button_cancel);
		assertTrue(game.isFinishing());
	}
}
