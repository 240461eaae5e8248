/*
 * Checks that WifiInfoWlanMacs reads the MAC from the WifiManager's connection info and applies
 * WlanMac's rule for global addresses. Permissions are granted on the shadow app first, and a
 * connection info is installed on the shadow WifiManager. The MAC is then changed between two
 * awaits, so each await must read the current value.
 */
package sos.id.wlanmac.android

import android.content.Context
import android.net.wifi.WifiManager
import dagger.internal.InstanceFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import sos.cc.injection.AndroidModule_WifiManagerFactory
import sos.extra.android.permission.attempt.android.BroadcastPermissionGrantAttempts
import sos.extra.requirements.android.Permission
import sos.id.wlanmac.LocallyAssignedWlanMacException

/** The WLAN MAC from the Wi-Fi connection info: read once the permissions are held, only if global. */
@RunWith(RobolectricTestRunner::class)
class WifiInfoWlanMacsTest {

    @Test
    fun readsGlobalMacAndRejectsLocallyAssigned() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The three permissions are granted up front; the Permission objects built by the factory
        // below check them against this same app.
        shadowOf(app).grantPermissions(
            "android.permission.ACCESS_WIFI_STATE", "android.permission.LOCAL_MAC_ADDRESS",
            "android.permission.ACCESS_FINE_LOCATION",
        )
        val info = ShadowWifiInfo.newInstance()
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        // Builds each Permission with BroadcastPermissionGrantAttempts on the app, for whichever
        // permission name the class asks for.
        val permissions = object : Permission.Factory {
            override fun create(permissionName: String) =
                Permission(app, BroadcastPermissionGrantAttempts(app), permissionName)
        }
        // The WifiManager reaches the class through the generated factory that wraps the app
        // context.
        val macs = WifiInfoWlanMacs(
            AndroidModule_WifiManagerFactory(InstanceFactory.create<Context>(app) as InstanceFactory<*>), HasWifiManager(app), permissions,
        )
        shadowOf(info).setMacAddress("00:11:22:33:44:55")
        // The address prints in uppercase, so it is lowercased before it is compared with the text
        // that was set.
        assertEquals("00:11:22:33:44:55", macs.await().address.toString().lowercase())
        // First octet 02 marks a locally assigned address, so the second await fails with
        // LocallyAssignedWlanMacException instead of returning a value.
        shadowOf(info).setMacAddress("02:11:22:33:44:55")
        assertEquals(true, runCatching { macs.await() }.exceptionOrNull() is LocallyAssignedWlanMacException)
    }
}
