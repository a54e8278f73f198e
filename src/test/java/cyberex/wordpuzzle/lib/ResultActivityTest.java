/*
 * Wins level 1 in setup, then checks what the game does after each button of the result screen:
 * next level loads and saves level 2, menu saves it and closes, repeat reloads level 1.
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

/** The result screen after level 1, and what the game does with each of its answers. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	private GameActivity game;
	private Intent request;

	@Before
	public void setUp() throws Exception {
		knowSounds();
		game = game(newGame()).get();
		tap(game, EN1_WIN);
		awaitSaved("1");
		// Runs the main looper's work due within 1700 ms of virtual time, after which the result
		// screen has been started.
		idle(1700);
		request = started(game, ResultActivity.class);
	}

	private void answer(int button) {
		// Opens a new ResultActivity from the kept request for each answer.
		Play.answer(game, request, open(ResultActivity.class, request), button);
	}

	@Test
	public void nextLevelOpensLevelTwoAndSavesIt() {
		answer(R.id.btnNextLevel);
		assertEquals("2", text(game, R.id.txtLevel));
		assertEquals("DOG,CUP,BED,PEN", words(game));
		assertEquals(EN2, board(game));
		assertEquals("----0", checks(game));
		assertTrue(view(game).isEnabled());
		assertEquals(2, prefs().getInt("Level0", 0));
		// A default of -1 makes a missing key fail instead of passing as 0.
		assertEquals(0, prefs().getInt("Moves0", -1));
	}

	@Test
	public void menuMovesOnAndClosesTheGame() {
		answer(R.id.button_menue);
		assertTrue(game.isFinishing());
		assertEquals(2, prefs().getInt("Level0", 0));
	}

	@Test
	public void repeatPlaysTheLevelAgain() {
		answer(R.id.button_level_repeat);
		assertEquals("1", text(game, R.id.txtLevel));
		assertEquals(EN1, board(game));
		assertEquals("0", text(game, R.id.txtMoves));
		assertTrue(view(game).isEnabled());
		tap(game, 5);
		// Words one and four are checked green, words two and three are hidden, and two flowers
		// are red.
		assertEquals("G--G2", checks(game));
	}
}
