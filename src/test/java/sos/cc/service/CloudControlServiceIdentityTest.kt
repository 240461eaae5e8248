package sos.cc.service

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host

/** J56's identity binding, as the setup process binds it: the manifest's service answers with the main graph's identity. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.identity.aidl"]) // a class loader of its own: one process (any package unused by the other tests)
class CloudControlServiceIdentityTest {

	@Test
	fun identityBindingGivesTheDeviceUid() {
		Host.device(true)
		val app = Host.startProcess("")
		val identity = bind(app, "io.torronix.intent.action.BIND_IDENTITY_SERVICE")

		shadowOf(app).grantPermissions("io.torronix.cc.permission.READ_IDENTITY")
		val uid = call(identity, "sos.identity.aidl.IIdentityManager", GET_DEVICE_UID).readString()!!
		assertTrue(uid, uid.matches(Regex("[0-9a-f]{32}")))
	}

	private companion object {
		const val GET_DEVICE_UID = 2
	}
}
