/*
 * Plays levels on GameActivity through the static Play helpers and follows each win into the saved
 * preferences and the ResultActivity screen. Boards are read as strings in which "-" is the blank.
 * Each test taps or drags tile indexes and compares the board, the moves counter, the clock text
 * and the per-word check string before and after. In these assertions, the check string's last
 * character matches the number of G marks, for example "GGGG4" together with BlossomCount 4.
 */
package cyberex.wordpuzzle.lib;

import static cyberex.wordpuzzle.lib.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The game screen: a level from its start board to the result screen, slides, saving and keys. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Before
	public void setUp() {
		knowSounds();
	}

	@Test
	public void winLevelOneInEnglish() throws Exception {
		GameActivity game = game(newGame()).get();
		assertEquals("1", text(game, R.id.txtLevel));
		assertEquals("CAT,SUN,HAT,MAP", words(game));
		assertEquals(EN1, board(game));
		assertEquals("----0", checks(game));
		assertEquals("00:00.0", clock(game));

		// Passing several indexes to tap taps them in turn, so the taps 5, 35, 5, 0 and 24 count
		// as the five moves asserted below.
		tap(game, 5);
		assertEquals("G--G2", checks(game));
		assertEquals("1", text(game, R.id.txtMoves));
		// The clock already shows 01 seconds 1.5 s after the first slide; compare the test below,
		// where no slide means the clock stays at 00:00.0.
		idle(1500);
		assertEquals("01", text(game, R.id.timer_text_second));
		tap(game, 35);
		assertEquals("B--B0", checks(game));
		tap(game, 5, 0);
		assertEquals("G--G2", checks(game));
		tap(game, 24);
		assertEquals("GGGG4", checks(game));
		assertEquals("5", text(game, R.id.txtMoves));
		// Once all four words are checked, the board view is disabled.
		assertFalse(view(game).isEnabled());

		// Waits for level 1 to be saved before Moves1 and Level1 are read from the same
		// preferences.
		awaitSaved("1");
		assertEquals(5, prefs().getInt("Moves1", 0));
		assertEquals(1, prefs().getInt("Level1", 0));
		String time = clock(game);
		// The result screen starts between 1600 and 1700 ms after the win: at 1600 ms nothing has
		// started yet, and another 100 ms brings it.
		idle(1600);
		assertNull("the result waits for its delay", shadowOf(game).getNextStartedActivity());
		idle(100);
		assertEquals("the clock stopped", time, clock(game));
		Intent result = started(game, ResultActivity.class);
		assertEquals(1, result.getIntExtra("level", 0));
		assertEquals(5, result.getIntExtra("moves", 0));
		assertEquals(4, result.getIntExtra("BlossomCount", 0));
		// The time extra is the first five characters of the clock text, mm:ss without the tenth
		// of a second.
		assertEquals(time.substring(0, 5), result.getStringExtra("time"));

		ResultActivity screen = open(ResultActivity.class, result);
		assertEquals("1", text(screen, R.id.level_title));
		assertEquals(time.substring(0, 5), text(screen, R.id.time));
		assertEquals("5", text(screen, R.id.moves));
		// All four blossoms are red, matching BlossomCount 4 and the stamp4 drawable.
		for (int id : new int[] { R.id.blossom1, R.id.blossom2, R.id.blossom3, R.id.blossom4 }) {
			assertEquals(R.drawable.paperscreen_blossom_red, image(screen, id));
		}
		assertEquals(View.VISIBLE, screen.findViewById(R.id.stamp).getVisibility());
		assertEquals(R.drawable.stamp4, image(screen, R.id.stamp));
	}

	@Test
	@Config(qualifiers = "de")
	public void winLevelOneInGerman() throws Exception {
		shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
		GameActivity game = game(newGame()).get();
		assertEquals("HUND,MAUS,TOR,RAD", words(game));
		assertEquals("odmrsshunarrehuamstusdtlernrhtuotes-", board(game));

		tap(game, 31, 7);
		assertEquals("--G-1", checks(game));
		tap(game, 11);
		assertEquals("GGGG4", checks(game));
		awaitSaved("1");
		idle(1700);
		Intent result = started(game, ResultActivity.class);
		assertEquals(1, result.getIntExtra("level", 0));
		// The taps 31, 7 and then 11 make three moves, the number of moves the level took.
		assertEquals(3, result.getIntExtra("moves", 0));
		ResultActivity screen = open(ResultActivity.class, result);
		assertEquals(R.drawable.stamp4, image(screen, R.id.stamp));
	}

	@Test
	public void tapsAndDragsSlideTowardTheBlank() {
		GameActivity game = game(newGame()).get();
		// Index 7 does not line up with the blank, so the board, the move count and the clock stay
		// unchanged.
		tap(game, 7);
		assertEquals("a tile off the blank's lines stays", EN1, board(game));
		assertEquals("0", text(game, R.id.txtMoves));
		idle(1000);
		assertEquals("no slide, no clock", "00:00.0", clock(game));

		tap(game, 33);
		assertEquals("ceiatpcunmatsopcaahahrsetcpdcencs-oc", board(game));
		// Worked example: with the blank at 33, tapping 3 shifts the tiles at 3, 9, 15, 21 and 27
		// down one step each, and the blank ends at 3.
		tap(game, 3);
		assertEquals("cei-tpcunaatsopmaahahcsetcprcencsdoc", board(game));
		assertEquals("2", text(game, R.id.txtMoves));

		// getSXY gives the tile pitch. A drag of half a pitch toward the blank slides tile 5 and
		// also tile 4 between it and the blank, while a drag of zero, or a drag of tile 0 away
		// from the blank, moves nothing.
		float pitch = view(game).getSXY();
		drag(game, 0, -pitch / 2);
		drag(game, 5, 0);
		assertEquals("a drag away from the blank or short of the threshold slides nothing",
				"cei-tpcunaatsopmaahahcsetcprcencsdoc", board(game));
		drag(game, 5, -pitch / 2);
		assertEquals("ceitp-cunaatsopmaahahcsetcprcencsdoc", board(game));
		assertEquals("3", text(game, R.id.txtMoves));
	}

	@Test
	public void leavingAndRecreatingKeepTheGame() {
		ActivityController<GameActivity> c = game(newGame());
		tap(c.get(), 5, 0);
		idle(1500);
		String board = board(c.get()), time = clock(c.get());
		// Going through pause, stop and destroy stores the saved_game0 flag; the next newGame
		// launch then restores the board, words, clock, moves and checks instead of dealing the
		// level again.
		c.pause().stop().destroy();
		assertTrue(prefs().getBoolean("saved_game0", false));

		c = game(newGame());
		GameActivity game = c.get();
		assertEquals(board, board(game));
		assertEquals("CAT,SUN,HAT,MAP", words(game));
		assertEquals(time, clock(game));
		assertEquals("2", text(game, R.id.txtMoves));
		assertEquals("G--G2", checks(game));

		tap(game, 3);
		idle(1000);
		time = clock(game);
		game = c.recreate().get();
		assertEquals("cei-atcunmapsopcathahrsatcpdcencsoce", board(game));
		assertEquals("CAT,SUN,HAT,MAP", words(game));
		// recreate keeps the clock running; the comparison goes only to the second and leaves out
		// the tenths.
		assertEquals("the clock goes on", time.substring(0, 5), clock(game).substring(0, 5));
		assertEquals("3", text(game, R.id.txtMoves));
		assertEquals("G--G2", checks(game));
	}

	@Test
	public void levelListGameKeepsItsBoardAndControlsWhenRecreated() {
		ActivityController<GameActivity> c = game(selectedLevel(1));
		// A game opened from the level list first shows the play-again panel; after its button is
		// clicked, the panel must stay GONE and the X must stay enabled across recreation.
		c.get().findViewById(R.id.btnPlayAgain).performClick();
		tap(c.get(), 5);
		String board = board(c.get());
		GameActivity game = c.recreate().get();
		assertEquals(board, board(game));
		assertEquals(View.GONE, game.findViewById(R.id.play_again_layout).getVisibility());
		assertTrue(game.findViewById(R.id.game_x).isEnabled());
		// Together with the earlier tap on 5, the taps 0 and 24 repeat the winning sequence from
		// the English test, so every word is checked.
		tap(game, 0, 24);
		assertEquals("GGGG4", checks(game));
	}

	@Test
	public void repeatingLevel36FromTheLevelListReplaysIt() {
		// Result code 3 is handled as a repeat, so level 36 and its word list reload and the board
		// is enabled again.
		GameActivity game = game(selectedLevel(36)).get();
		game.findViewById(R.id.btnPlayAgain).performClick();
		// the result screen's answer "repeat" once the level is won; level 1 has no save
		game.onActivityResult(GameActivity.RESULT_ACTIVITY_REQUESTCODE, 3, new Intent());
		assertEquals("36", text(game, R.id.txtLevel));
		assertEquals("WIZARD,MAGIC,CROWN,PALACE", words(game));
		assertTrue(view(game).isEnabled());
		assertEquals(1, prefs().getInt("Level0", 0));
	}

	@Test
	public void volumeKeysSetTheMusicStreamAndAreConsumed() {
		GameActivity game = game(newGame()).get();
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		// The volume stays at 5 on ACTION_DOWN and changes one step on ACTION_UP, and both events
		// return true as consumed.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
