package sos.cc.service

import android.content.Intent
import android.os.IBinder
import android.os.Parcel
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.service.server.impl.CloudControlService
import sos.cc.start.Host

/** The bound service's PIN manager: PinModule's pick, on Philips the TPV signage settings' admin password. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.pin"]) // a class loader of its own: one process (any package unused by the other tests)
class CloudControlServicePinTest {

	private fun bind(permission: String): IBinder {
		Host.startProcess("")
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
		val bind = Intent("io.torronix.intent.action.BIND_CLOUD_CONTROL_SERVICE")
		return Robolectric.buildService(CloudControlService::class.java, bind).create().get().onBind(bind)!!
	}

	private fun call(binder: IBinder, descriptor: String, code: Int, write: Parcel.() -> Unit = {}): Parcel {
		val data = Parcel.obtain()
		val reply = Parcel.obtain()
		data.writeInterfaceToken(descriptor)
		data.write()
		binder.transact(code, data, reply, 0)
		reply.readException()
		return reply
	}

	/** On a Philips display the PIN is the display menu's admin password. */
	@Test
	fun philipsPinIsTheAdminPassword() {
		val manager = bind("io.torronix.cc.permission.MANAGE_SECURITY")
		ShadowBuild.setBrand("Philips")
		val pin = call(manager, ICloudControlManager.DESCRIPTOR, GET_PIN_MANAGER).readStrongBinder()
		call(pin, "sos.control.pin.aidl.IPinManager", PIN_SET_UNTRUSTED) { writeString("2468") }
		assertEquals("2468", Settings.System.getString(RuntimeEnvironment.getApplication().contentResolver, "pd_admin_password"))
	}

	private companion object {
		const val GET_PIN_MANAGER = 24
		const val PIN_SET_UNTRUSTED = 5
	}
}
