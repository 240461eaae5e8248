package sos.cc.service

import android.content.Intent
import android.os.IBinder
import android.os.Parcel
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
import sos.control.led.aidl.ILedArray

/** The bound service's LED array: LedModule's pick by brand. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.led"]) // a class loader of its own: one process (any package unused by the other tests)
class CloudControlServiceLedTest {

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

	/** A ProDVX panel's LED strip answers (the fake array of other brands can set no colour). */
	@Test
	fun proDvxLedStripSetsColours() {
		val manager = bind("io.torronix.cc.permission.MANAGE_LED")
		ShadowBuild.setBrand("PRODVX")
		val led = call(manager, ICloudControlManager.DESCRIPTOR, GET_LED_ARRAY).readStrongBinder()
		assertEquals(1, call(led, ILedArray.DESCRIPTOR, LED_CAN_SET_COLOR).readInt())
		call(led, ILedArray.DESCRIPTOR, LED_SET_COLOR) { writeInt(0xff00ff00.toInt()) }
	}

	private companion object {
		const val GET_LED_ARRAY = 31
		const val LED_CAN_SET_COLOR = 2
		const val LED_SET_COLOR = 3
	}
}
