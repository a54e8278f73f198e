/*
 * Opens OptionsActivity through the start screen's options button, using the intent MainActivity
 * passed to startActivityForResult. The tests check the sound, vibration and reset options against
 * the "MyPrefsFile" preferences, the music stream volume, and whether a tap on the start screen
 * vibrates. Every test builds a fresh MainActivity in setUp and opens the options screen from it.
 */
package cyberex.wordpuzzle.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The options screen, opened from the start screen's options button. */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

	private MainActivity main;
	private OptionsActivity options;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The same preferences file the options screen writes to, read directly so the tests can
		// verify the stored values.
		prefs = main.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	}

	private void open() {
		main.findViewById(R.id.button4).performClick();
		options = Robolectric.buildActivity(OptionsActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
	}

	private int check(int id) {
		// Identifies the check icon by the drawable resource it was created from: check_green when
		// on and check_brown when off.
		return shadowOf(((ImageView) options.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Lets any earlier buzz run out, taps the start screen and tells whether it buzzed. */
	private boolean startScreenTapVibrates() {
		// Idling one second first lets any earlier buzz end, so isVibrating reflects only this
		// tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(R.id.button_help).performClick();
		return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void soundTogglesMusicVolumeBetweenZeroAndSeven() {
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		// A non-zero volume such as 3 shows sound as on; toggling then sets 0, and toggling again
		// sets 7 instead of returning to 3.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		open();
		assertEquals(R.drawable.check_green, check(R.id.check_sound));

		options.findViewById(R.id.check_sound).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Sound OFF!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.check_brown, check(R.id.check_sound));

		// The option row and its check icon toggle the same setting.
		options.findViewById(R.id.option_sound).performClick();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Sound ON!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.check_green, check(R.id.check_sound));
	}

	@Test
	public void vibrationSwitchIsStoredAndTheStartScreenFollowsIt() {
		open();
		assertEquals(R.drawable.check_green, check(R.id.check_vibration));

		options.findViewById(R.id.check_vibration).performClick();
		// The default is the opposite of the expected value (true here, false below), so a key
		// that was never written fails the assertion.
		assertFalse(prefs.getBoolean("vibration_option", true));
		assertEquals(R.drawable.check_brown, check(R.id.check_vibration));
		assertFalse(startScreenTapVibrates());

		options.findViewById(R.id.option_vibration).performClick();
		assertTrue(prefs.getBoolean("vibration_option", false));
		assertEquals(R.drawable.check_green, check(R.id.check_vibration));
		assertTrue(startScreenTapVibrates());
	}

	@Test
	public void resetAsksFirstNoKeepsAndYesClearsEverySaveAndBlossom() {
		SharedPreferences.Editor saved = prefs.edit();
		// Seeds levels 0, 1, 15 and 36 with a saved-game flag and 3 blossoms each.
		for (int level : new int[] { 0, 1, 15, 36 }) {
			saved.putBoolean("saved_game" + level, true).putInt("BlossomCount" + level, 3);
		}
		saved.commit();
		open();

		options.findViewById(R.id.btnReset).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(options.getString(R.string.reset_dialog_text), shadowOf(dialog).getMessage().toString());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the dialog dismissal that the button click posted before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(prefs.getBoolean("saved_game1", false));
		assertEquals(3, prefs.getInt("BlossomCount1", 0));

		options.findViewById(R.id.btnReset).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int level : new int[] { 0, 1, 15, 36 }) {
			// The defaults true and -1 are the opposite of what is expected, so these pass only if
			// reset stores false and 0; merely removing the keys would fail.
			assertFalse("saved_game" + level, prefs.getBoolean("saved_game" + level, true));
			assertEquals("BlossomCount" + level, 0, prefs.getInt("BlossomCount" + level, -1));
		}
	}
}
