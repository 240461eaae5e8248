/*
 * Starts the :content process and builds ImageHasherManagerService. Its binder is wrapped with the
 * AIDL Stub's asInterface so the test calls it as a client would. The manager must list exactly
 * dHash, pHash and aHash, and aHash must report 256 bits.
 */
package sos.cc.app.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sos.cc.extra.image.hash.aidl.IImageHasherManager;
import sos.cc.extra.image.hash.android.ImageHasherManagerService;
import sos.cc.start.Host;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.app.content") // a class loader of its own: one process
public class ContentProcessTest {

	/** The :content process's graph injects the bound hasher service with its three hashers. */
	@Test
	public void boundHasherServiceServesTheContentGraphsHashers() throws Exception {
		Host.startProcess(":content");
		Intent intent = new Intent();
		IImageHasherManager manager = IImageHasherManager.Stub.asInterface(
				Robolectric.buildService(ImageHasherManagerService.class, intent).create().get().onBind(intent));
		// Set.of compares the keys regardless of their order.
		assertEquals(Set.of("dHash", "pHash", "aHash"), manager.getImageHashers().keySet());
		assertEquals(256, manager.getImageHasher("aHash").getBits());
	}
}
