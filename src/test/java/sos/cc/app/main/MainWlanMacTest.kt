/*
 * Gives a shadowed Wi-Fi manager connection info that reports one MAC. It attaches a
 * SosApplication2 to the Robolectric application's base context by reflection and reads wlanMacs
 * from the identity graph built on it. The MAC in the connection info is then changed, and a
 * second await on the same object must still give the first address.
 */
package sos.cc.app.main

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2

/** The identity graph's Wi-Fi MAC (WlanMacsModule's pick over WifiModule's Wi-Fi manager), kept once read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainWlanMacTest {

	@Test
	fun wifiMacIsReadAndKept() = runBlocking {
		val app = RuntimeEnvironment.getApplication()
		shadowOf(app.packageManager).setSystemFeature("android.hardware.wifi", true)
		shadowOf(app).grantPermissions(
			"android.permission.ACCESS_WIFI_STATE", "android.permission.LOCAL_MAC_ADDRESS", "android.permission.ACCESS_FINE_LOCATION",
		)
		val info = ShadowWifiInfo.newInstance()
		shadowOf(info).setMacAddress("00:11:22:33:44:55")
		shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
		val application = SosApplication2()
		// mBase is set directly, so the Application has a context without going through attach or
		// onCreate.
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", app.baseContext)
		val macs = MainProcessComponentImpl(application).identityGraph.wlanMacs.get()
		// Compared in lowercase, so the address type's letter case does not matter.
		assertEquals("00:11:22:33:44:55", macs.await().address.toString().lowercase())
		// Changed after the first read; the same object must still answer with the first address.
		shadowOf(info).setMacAddress("00:66:77:88:99:aa")
		assertEquals("00:11:22:33:44:55", macs.await().address.toString().lowercase())
	}
}
