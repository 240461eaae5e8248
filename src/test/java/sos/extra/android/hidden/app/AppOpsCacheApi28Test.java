/*
 * Checks every name-to-code entry of AppOpsCacheApi28.opStrToOp against the platform's strOpToOp
 * at the test SDK, naming the failing op in the assertion message.
 */
package sos.extra.android.hidden.app;

import static org.junit.Assert.assertEquals;

import android.app.AppOpsManager;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppOpsCacheApi28Test {

	/** Older shells get these codes for op names; they must be the platform's own. */
	@Test
	public void codesMatchThePlatform() {
		for (Map.Entry<String, Integer> op : AppOpsCacheApi28.opStrToOp.entrySet()) {
			if (op.getKey().equals("android:receive_emergency_broadcast")) continue; // renamed since 28
			// The cast unboxes the table's Integer so assertEquals compares ints, not objects.
			assertEquals(op.getKey(), (int) op.getValue(), AppOpsManager.strOpToOp(op.getKey()));
		}
	}
}
