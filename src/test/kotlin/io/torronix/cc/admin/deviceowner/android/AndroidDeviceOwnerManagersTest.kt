package io.torronix.cc.admin.deviceowner.android

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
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
    @Test
    fun wrappedManagerKeepsOwnPackageAsLockTaskPackage() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = ComponentName(context, "sos.cc.admin.DeviceAdmin")
        shadowOf(dpm).setDeviceOwner(admin)
        val runner = object : Runner {
            override fun isAvailable() = false
            override fun execute(cmd: String): Process = throw UnsupportedOperationException(cmd)
        }
        val manager = AndroidDeviceOwnerManagers.wrap(
            AndroidDeviceOwnerManagerFactory.creator(DeviceOwnerUtils(context, dpm, runner), admin)
        )

        manager.updateLockTaskPackages { setOf("com.example.kiosk") }

        assertEquals(
            setOf("com.example.kiosk", context.packageName),
            dpm.getLockTaskPackages(admin).toSet()
        )
    }

    @Test
    fun accessibilityUpdateLeavesEveryServicePermittedWhenNoneIsRestricted() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = ComponentName(context, "sos.cc.admin.DeviceAdmin")
        shadowOf(dpm).setDeviceOwner(admin)
        // A device starts with no list (every service permitted); Robolectric with an empty one.
        dpm.setPermittedAccessibilityServices(admin, null)
        val runner = object : Runner {
            override fun isAvailable() = false
            override fun execute(cmd: String): Process = throw UnsupportedOperationException(cmd)
        }
        val manager = AndroidDeviceOwnerManagers.wrap(
            AndroidDeviceOwnerManagerFactory.creator(DeviceOwnerUtils(context, dpm, runner), admin)
        )

        manager.updatePermittedAccessibilityServices { it + "com.example.kiosk" }

        assertNull(dpm.getPermittedAccessibilityServices(admin))
    }
}
