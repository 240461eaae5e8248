package sos.identity.aidl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.permission.manager.PermissionChecker
import sos.identity.AutoVerification
import sos.identity.DeviceUid
import sos.identity.IdentityManager

/** The identity service: another process reads the device's identity through the binder. */
@RunWith(RobolectricTestRunner::class)
class IdentityServiceTest {

    private fun remote(granted: Boolean): RemoteIdentityManager {
        val identities = object : IdentityManager {
            override suspend fun getDeviceUid() = DeviceUid("dev-9")
            override suspend fun verifyAutoVerification() = "android"
            override suspend fun saveAutoVerification() = AutoVerification("org-1", "Lobby")
        }
        val checker = object : PermissionChecker {
            override fun getUid() = 10_042
            override fun checkPermission(permission: String) =
                if (granted) PermissionChecker.Result.GRANTED else PermissionChecker.Result.DENIED
        }
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val service = IdentityManagerServiceDelegate(checker, owner.lifecycleScope, Provider { identities })
        return RemoteIdentityManager(flowOf(IIdentityManager.Stub.Proxy(service.binder)))
    }

    @Test
    fun identityCrossesTheBinder() = runBlocking {
        val identities = remote(granted = true)
        assertEquals(DeviceUid("dev-9"), identities.getDeviceUid())
        assertEquals(AutoVerification("org-1", "Lobby"), identities.saveAutoVerification())
    }

    @Test
    fun callerWithoutThePermissionIsRefused() {
        assertThrows(SecurityException::class.java) { runBlocking { remote(granted = false).getDeviceUid() } }
    }
}
