package sos.adb.android.provider

import android.net.Uri
import java.security.KeyPairGenerator
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sos.adb.AdbKeyPairProvider
import sos.cc.api.InjectingApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApplication::class)
class AdbKeyContentProviderTest {

	@Test
	fun servesEachPublicKeyInAdbFormatAndNothingElse() {
		val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
		InjectingApplication.injectors[AdbKeyContentProvider::class.java] = {
			(it as AdbKeyContentProvider).keyPairProvider = object : AdbKeyPairProvider {
				override fun getKeyPairs() = listOf(keys)
			}
		}
		Robolectric.buildContentProvider(AdbKeyContentProvider::class.java).create("test.adbkeys")
		val resolver = RuntimeEnvironment.getApplication().contentResolver

		resolver.query(Uri.parse("content://test.adbkeys/public-keys"), null, null, null, null)!!.use {
			assertEquals(1, it.count)
			it.moveToFirst()
			val raw = Base64.getDecoder().decode(it.getString(it.getColumnIndexOrThrow("public_key")))
			// length word, n0inv, modulus, rr, exponent
			assertEquals(4 + 4 + 256 + 256 + 4, raw.size)
			assertEquals(64, raw[0].toInt())
		}
		assertNull(resolver.query(Uri.parse("content://test.adbkeys/private-keys"), null, null, null, null))
	}
}
