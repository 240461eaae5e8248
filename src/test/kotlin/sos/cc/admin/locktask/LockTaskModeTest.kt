package sos.cc.admin.locktask

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import io.torronix.cc.admin.deviceowner.DeviceOwnerManager
import io.torronix.cc.admin.deviceowner.LockTaskFeatures
import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.testing.InMemoryDataStore

/** J71: while the app is device owner, the lock task packages are the installed ones with the overrides applied. */
@RunWith(RobolectricTestRunner::class)
class LockTaskModeTest {

    private val deviceOwner = MutableStateFlow(false)
    private var lockTaskPackages: Set<String>? = null

    private val manager = object : DeviceOwnerManager {
        override fun observeDeviceOwnerState() = deviceOwner
        override fun observeLockTaskPackages() = emptyFlow<Set<String>>()
        override fun observePermissionPolicy() = emptyFlow<PermissionPolicy>()
        override suspend fun updateLockTaskPackages(block: suspend (Set<String>) -> Set<String>) {
            lockTaskPackages = block(emptySet())
        }
        override suspend fun updateLockTaskFeatures(block: suspend (LockTaskFeatures) -> LockTaskFeatures) {}
        override suspend fun updatePermittedAccessibilityServices(block: suspend (Set<String>) -> Set<String>) {}
        override suspend fun updatePermissionPolicy(block: suspend (PermissionPolicy?) -> PermissionPolicy) {}
    }

    @Test
    fun deviceOwnerGetsInstalledPackagesWithOverrides() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.STARTED
        val installed = InMemoryDataStore(setOf("com.a", "com.b"))
        val overrides = InMemoryDataStore(mapOf("com.b" to false, "com.c" to true))
        LockTaskMode(manager, PersistentPackageTracker(installed), LockTaskModeOverride(overrides))
            .ensureLockTaskPackages(owner.lifecycleScope)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, lockTaskPackages)

        deviceOwner.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("com.a", "com.c"), lockTaskPackages)
    }
}
