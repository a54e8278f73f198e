/*
 * Opens HelpActivity with the same intent the start screen's help button started, checks its
 * English title and two phrases of the instructions, and checks that OK finishes the screen.
 */
package cyberex.wordpuzzle.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The instructions, opened from the start screen's help button. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void showsHowToPlayAndClosesOnOk() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_help).performClick();
		// Building from the intent that MainActivity started ties the test to the help button's
		// actual target.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();

		assertEquals("How to play", ((TextView) help.findViewById(R.id.optionen_title)).getText().toString());
		String text = ((TextView) help.findViewById(R.id.help_text)).getText().toString();
		assertTrue(text, text.contains("Slide the tiles toward the gap"));
		assertTrue(text, text.contains("four words stands in a row or a column"));

		help.findViewById(R.id.button_ok).performClick();
		assertTrue(help.isFinishing());
	}
}
