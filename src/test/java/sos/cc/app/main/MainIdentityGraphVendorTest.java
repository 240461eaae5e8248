/*
 * Starts the process first, then sets brand, model, manufacturer and device through ShadowBuild
 * and builds the identity graph over a fresh main component. The resulting uid must be the hex
 * SHA-512 of serial, manufacturer and device, joined by underscores in that order.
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

/** A BenQ SL display, freshly installed, takes its identity from the compatible serial number, manufacturer and device. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.identity.cc") // a class loader of its own: one process
public class MainIdentityGraphVendorTest {

	@Test
	public void benqSlIdentityUsesCompatibleSerialNumber() throws Exception {
		Host.device(true);
		SosApplication application = (SosApplication) Host.startProcess("");
		// Set after the start, so the process's own vendor work stays that of the host device.
		ShadowBuild.setBrand("BenQ");
		ShadowBuild.setModel("SL550");
		ShadowBuild.setManufacturer("BenQ");
		ShadowBuild.setDevice("sl550");
		ChildIdentityManager child = new MainIdentityGraph(new MainProcessComponentImpl(application)).childIdentityManager();
		DeviceUid uid = (DeviceUid) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> child.deviceUid(continuation));
		// Here the serial comes first, unlike the brand-first MD5 identity, and the device value
		// is used in lower case exactly as set above.
		byte[] sha512 = MessageDigest.getInstance("SHA-512").digest("HOST0123456789_BenQ_sl550".getBytes(StandardCharsets.UTF_8));
		// A 512-bit digest is 128 hex digits, and %0128x restores the leading zeros that
		// BigInteger drops.
		assertEquals(String.format("%0128x", new BigInteger(1, sha512)), uid.getValue());
	}
}
