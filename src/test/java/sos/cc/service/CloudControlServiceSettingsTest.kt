/*
 * Binds the manager with WRITE_SETTINGS and gets the system settings writer sub-binder. It puts
 * one key and value, then reads the value back from Settings.System through the application's
 * content resolver.
 */
package sos.cc.service

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sos.extra.settings.aidl.ISettingsWriter

/** The bound service's system settings writer is the device graph's (SettingsModule's writers). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.extra.settings"]) // a class loader of its own: one process (any package unused by the other tests)
class CloudControlServiceSettingsTest {

	@Test
	fun anotherAppWritesASystemSetting() {
		val manager = bindCloudControl("android.permission.WRITE_SETTINGS")
		val writer = call(manager, ICloudControlManager.DESCRIPTOR, GET_SYSTEM_SETTINGS_WRITER).readStrongBinder()
		// Key first, then value, the order in which PUT reads its two strings.
		call(writer, ISettingsWriter.DESCRIPTOR, PUT) { writeString("screen_off_timeout"); writeString("60000") }
		assertEquals("60000", Settings.System.getString(RuntimeEnvironment.getApplication().contentResolver, "screen_off_timeout"))
	}

	private companion object {
		const val GET_SYSTEM_SETTINGS_WRITER = 27
		const val PUT = 2
	}
}
