/*
 * Reads every nested class of R by reflection and checks each int field against the id that the
 * resource table gives the same type and name under package cyberex.wordpuzzle.free.
 */
package cyberex.wordpuzzle.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every shipped resource resolves to the id that the committed R.java gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void shippedResourcesKeepTheirCommittedIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				if (field.getType() != int.class) {
					continue;
				}
				int shipped = res.getIdentifier(field.getName(), type.getSimpleName(), "cyberex.wordpuzzle.free");
				// getIdentifier returns 0 for a name not in that package, so such fields are
				// skipped.
				if (shipped != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), shipped);
					checked++;
				}
			}
		}
		// Fails if no resource was found, so a wrong package name cannot pass with nothing
		// checked.
		assertTrue(checked > 0);
	}
}
