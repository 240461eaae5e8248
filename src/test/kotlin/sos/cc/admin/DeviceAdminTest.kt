/*
 * Checks the admin receiver's handling of ACTION_DEVICE_ADMIN_ENABLED when the policy manager
 * already names it device owner. The broadcast goes straight to the DeviceAdmin component, and the
 * main looper is idled so the receiver runs. Afterwards the lock task packages must contain the
 * app, the permission policy must be auto-grant, and the next started activity must carry
 * ACTION_PROVISIONING_SUCCESSFUL.
 */
package sos.cc.admin

import android.app.Application
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Enabled as device owner, the admin receiver lets the app into lock task mode, auto-grants its permissions and reports provisioning done. */
@RunWith(RobolectricTestRunner::class)
class DeviceAdminTest {

    @Test
    fun enabledAsDeviceOwner() {
        val app: Application = RuntimeEnvironment.getApplication()
        val admin = ComponentName(app, DeviceAdmin::class.java)
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        // The owner is set before the broadcast, so the policy changes the receiver makes come
        // from a device owner.
        shadowOf(dpm).setDeviceOwner(admin)

        app.sendBroadcast(Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin))
        // Broadcasts are delivered on the main looper; without idling, none of the assertions
        // below would see the receiver's work.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(app.packageName in dpm.getLockTaskPackages(admin))
        assertEquals(DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT, dpm.getPermissionPolicy(admin))
        assertEquals(DevicePolicyManager.ACTION_PROVISIONING_SUCCESSFUL, shadowOf(app).nextStartedActivity.action)
    }
}
