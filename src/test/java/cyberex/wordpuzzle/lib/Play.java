package cyberex.wordpuzzle.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Plays the game screens the way a player and the app do: touches, clicks, started intents, results. */
final class Play {

	static final String EN1 = "ceiatpcunmatsopcaahahrsetcpdcencsoc-";
	static final int[] EN1_WIN = { 5, 0, 24 };
	static final String EN2 = "prneuaeubtodepibeonudeppgocepodceec-";

	private static final int[] CHECKS = { R.id.check_gesuchte_woerter1, R.id.check_gesuchte_woerter2,
			R.id.check_gesuchte_woerter3, R.id.check_gesuchte_woerter4 };
	private static final int[] FLOWERS = { R.id.flower1, R.id.flower2, R.id.flower3, R.id.flower4 };

	private Play() {}

	static String words(Activity a) {
		return text(a, R.id.txt_gesuchte_woerter1) + "," + text(a, R.id.txt_gesuchte_woerter2) + ","
				+ text(a, R.id.txt_gesuchte_woerter3) + "," + text(a, R.id.txt_gesuchte_woerter4);
	}

	/** Each word's check: "-" hidden, "G" green, "B" brown; then the number of red flowers. */
	static String checks(Activity a) {
		StringBuilder s = new StringBuilder();
		for (int id : CHECKS) {
			s.append(a.findViewById(id).getVisibility() != View.VISIBLE ? "-"
					: image(a, id) == R.drawable.check_green ? "G" : image(a, id) == R.drawable.check_brown ? "B" : "?");
		}
		int red = 0;
		for (int id : FLOWERS) {
			red += image(a, id) == R.drawable.game_flower_red ? 1 : 0;
		}
		return s.append(red).toString();
	}

	static String clock(Activity a) {
		return text(a, R.id.timer_text_minute) + ":" + text(a, R.id.timer_text_second) + "." + text(a, R.id.timer_text_millisec);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** SoundHandler's MediaPlayer.create needs ShadowMediaPlayer to know each raw sound. */
	static void knowSounds() {
		for (int id : new int[] { R.raw.buttons, R.raw.found, R.raw.game_end, R.raw.level_result, R.raw.stamp }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
	}

	static Intent newGame() {
		return new Intent(app(), GameActivity.class);
	}

	/** The intent SelectLevelActivity starts a level with. */
	static Intent selectedLevel(int level) {
		return newGame().putExtra("select_level_play", true).putExtra("Level", level);
	}

	static ActivityController<GameActivity> game(Intent intent) {
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, intent).setup();
		idle(0);
		return c;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static GameView view(Activity a) {
		return a.findViewById(R.id.game_view);
	}

	static String board(Activity a) {
		return String.join("", view(a).SpielFeldStringArray);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The resource an ImageView shows. */
	static int image(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void touch(Activity a, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view(a).dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static float centre(Activity a, int index) {
		return (index + 0.5f) * view(a).getSXY();
	}

	static void tap(Activity a, int... cells) {
		for (int cell : cells) {
			touch(a, MotionEvent.ACTION_DOWN, centre(a, cell % 6), centre(a, cell / 6));
			touch(a, MotionEvent.ACTION_UP, centre(a, cell % 6), centre(a, cell / 6));
		}
	}

	/** Drags from a cell's centre by dx pixels and lets go. */
	static void drag(Activity a, int cell, float dx) {
		float x = centre(a, cell % 6), y = centre(a, cell / 6);
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		touch(a, MotionEvent.ACTION_MOVE, x + dx, y);
		touch(a, MotionEvent.ACTION_UP, x + dx, y);
	}

	/** The screen the activity started last, checked by class. */
	static Intent started(Activity a, Class<?> cls) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Clicks a button of a screen opened for a result and hands its result to the caller. */
	static void answer(Activity caller, Intent request, Activity screen, int button) {
		screen.findViewById(button).performClick();
		assertTrue(screen.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Waits for the save thread that a win starts; its last key is the fourth word's flag. */
	static void awaitSaved(String slot) throws InterruptedException {
		for (int i = 0; i < 100 && !prefs().contains("GesuchtesWortFound4FirstTimeFlag" + slot); i++) {
			Thread.sleep(50);
		}
		assertTrue(prefs().contains("GesuchtesWortFound4FirstTimeFlag" + slot));
	}

	static android.content.SharedPreferences prefs() {
		return app().getSharedPreferences(GameActivity.PREFS_NAME, 0);
	}
}
