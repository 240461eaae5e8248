package sos.control.pm.stop.aidl

import android.content.Context
import android.content.pm.PackageInfo
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.control.pm.stop.BaseAndroidPackageStopper
import sos.extra.permission.manager.UnsafePermissionChecker
import sos.testing.mainLifecycleScope

@RunWith(RobolectricTestRunner::class)
class PackageStopperServiceDelegateTest {

    private val stopped = mutableListOf<String>()

    private inner class RecordingStopper(context: Context) : BaseAndroidPackageStopper(context.packageManager, context) {
        override suspend fun canStopPackage() = true
        override fun forceStopPackage(packageName: String) {
            stopped += packageName
        }
    }

    // Another app asks the cloud control service's package stopper to stop packages: an installed
    // one is force-stopped, one that isn't installed is answered false and nothing is stopped.
    @Test
    fun stopsInstalledPackagesOnly() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.player" })
        val delegate = PackageStopperServiceDelegate(
            UnsafePermissionChecker.INSTANCE, mainLifecycleScope(), Provider<BaseAndroidPackageStopper> { RecordingStopper(context) })
        val stopper = delegate.binder

        assertTrue(stopper.stopPackage("com.example.player"))
        assertFalse(stopper.stopPackage("com.example.absent"))
        assertEquals(listOf("com.example.player"), stopped)
    }
}
