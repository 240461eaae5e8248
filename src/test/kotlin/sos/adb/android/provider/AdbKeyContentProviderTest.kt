/*
 * Starts the :setup process, creates AdbKeyContentProvider and queries the public-keys path of its
 * authority. It expects one row whose public_key column is the Base64 of the adb key blob for the
 * Keystore's key. The private-keys path must answer null.
 */
package sos.adb.android.provider

import android.net.Uri
import java.math.BigInteger
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import keystore.KeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.cc.start.Host

/** J58 in the setup process: the manifest's ADB key provider, injected by the setup graph, shows the Keystore's public key in adb's format. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.adb.android.provider"]) // a class loader of its own: one process
class AdbKeyContentProviderTest {

	@Test
	fun servesTheKeystoresPublicKeyInAdbFormatAndNothingElse() {
		val app = Host.startProcess(":setup")
		Robolectric.buildContentProvider(AdbKeyContentProvider::class.java).create()
		val keys = "content://${app.packageName}.adbkeys"

		app.contentResolver.query(Uri.parse("$keys/public-keys"), null, null, null, null)!!.use {
			assertEquals(1, it.count)
			it.moveToFirst()
			val raw = Base64.getDecoder().decode(it.getString(it.getColumnIndexOrThrow("public_key")))
			// length word, n0inv, modulus (little-endian), rr, exponent
			assertEquals(4 + 4 + 256 + 256 + 4, raw.size)
			// For a 2048-bit key the blob is 524 bytes. The length word counts the modulus in
			// 32-bit words: 256 bytes / 4 = 64.
			assertEquals(64, raw[0].toInt())
			// Bytes 8 to 263 hold the modulus after the two 4-byte words. Reversed to big-endian
			// and read as unsigned with signum 1, they must equal the key's modulus.
			assertEquals((KeyStoreStandIn.keyPair.public as RSAPublicKey).modulus, BigInteger(1, raw.copyOfRange(8, 264).reversedArray()))
		}
		assertNull(app.contentResolver.query(Uri.parse("$keys/private-keys"), null, null, null, null))
	}
}
