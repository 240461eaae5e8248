package io.torronix.cc.admin.deviceowner.android

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sos.extra.cmd.runner.Runner

@RunWith(RobolectricTestRunner::class)
class AndroidDeviceOwnerManagersTest {
    private val context get() = RuntimeEnvironment.getApplication() as Context
    private val dpm get() = context.getSystemService(DevicePolicyManager::class.java)!!
    private val admin get() = ComponentName(context, "sos.cc.admin.DeviceAdmin")

    /** The wrapped manager with this app as device owner; no runner is available. */
    private fun wrappedManager(): DeviceOwnerManager {
        shadowOf(dpm).setDeviceOwner(admin)
        val runner = object : Runner {
            override fun isAvailable() = false
            override fun execute(cmd: String): Process = throw UnsupportedOperationException(cmd)
        }
        return AndroidDeviceOwnerManagers.wrap(
            AndroidDeviceOwnerManagerFactory.creator(DeviceOwnerUtils(context, dpm, runner), admin)
        )
    }

    @Test
    fun wrappedManagerKeepsOwnPackageAsLockTaskPackage() = runBlocking {
        val manager = wrappedManager()

        manager.updateLockTaskPackages { setOf("com.example.kiosk") }

        assertEquals(
            setOf("com.example.kiosk", context.packageName),
            dpm.getLockTaskPackages(admin).toSet()
        )
    }

    @Test
    fun accessibilityUpdateLeavesEveryServicePermittedWhenNoneIsRestricted() = runBlocking {
        val manager = wrappedManager()
        // A device starts with no list (every service permitted); Robolectric with an empty one.
        dpm.setPermittedAccessibilityServices(admin, null)

        manager.updatePermittedAccessibilityServices { it + "com.example.kiosk" }

        assertNull(dpm.getPermittedAccessibilityServices(admin))
    }
}
