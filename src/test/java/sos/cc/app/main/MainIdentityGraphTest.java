/*
 * Starts the process on a device with its brand and model set, builds the identity graph over a
 * fresh main component and blocks on ChildIdentityManager's suspend deviceUid. The uid must equal
 * the hex MD5 of brand, model and serial joined by underscores.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import sos.cc.SosApplication;
import sos.cc.start.Host;
import sos.identity.DeviceUid;
import sos.identity.android.ChildIdentityManager;

/** The main graph's identity of a telephone: brand, model without the brand, and serial number, hashed. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.identity.android") // a class loader of its own: one process
public class MainIdentityGraphTest {

	@Test
	public void telephoneIdentityResolves() throws Exception {
		Host.device(true);
		ShadowBuild.setBrand("Acme");
		ShadowBuild.setModel("ACME-X1");
		SosApplication application = (SosApplication) Host.startProcess("");
		ChildIdentityManager child = new MainIdentityGraph(new MainProcessComponentImpl(application)).childIdentityManager();
		DeviceUid uid = (DeviceUid) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> child.deviceUid(continuation));
		// The model loses its brand prefix: "ACME-X1" becomes "X1", which gives
		// "Acme_X1_HOST0123456789".
		byte[] md5 = MessageDigest.getInstance("MD5").digest("Acme_X1_HOST0123456789".getBytes(StandardCharsets.UTF_8));
		// BigInteger drops leading zeros, so %032x pads the 128-bit digest back to 32 hex digits.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), uid.getValue());
	}
}
