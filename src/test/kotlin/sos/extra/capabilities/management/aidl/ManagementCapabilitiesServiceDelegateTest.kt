package sos.extra.capabilities.management.aidl

import android.os.IBinder
import android.os.Parcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.capabilities.management.DefaultManagementCapabilities
import sos.extra.capabilities.management.ManagementCapabilities
import sos.extra.capabilities.management.ManagementCapability
import sos.extra.permission.manager.PermissionChecker
import unnamed.JavaxFunction0Provider
import sos.testing.mainLifecycleScope

@RunWith(RobolectricTestRunner::class)
class ManagementCapabilitiesServiceDelegateTest {

    private val granted = object : PermissionChecker {
        override fun getUid() = 1000
        override fun checkPermission(permission: String) = PermissionChecker.Result.GRANTED
    }

    @Test
    fun answersFromTheChecksAndCountsFailingOrUnknownCapabilitiesAsUnsupported() {
        val capabilities: ManagementCapabilities = DefaultManagementCapabilities(
            mapOf(
                ManagementCapability.MODEL to suspend { true },
                ManagementCapability.BRAND to suspend { error("check failed") },
            )
        )
        val binder = ManagementCapabilitiesServiceDelegate(
            granted, mainLifecycleScope(), JavaxFunction0Provider { capabilities },
        ).binder

        assertArrayEquals(arrayOf("MODEL", "BRAND"), binder.allCapabilities)
        assertTrue(binder.isSupported("MODEL"))
        assertFalse(binder.isSupported("BRAND"))
        assertFalse(binder.isSupported("SERIAL_NUMBER"))
        assertFalse(binder.isSupported("NO_SUCH_CAPABILITY"))
    }

    @Test
    fun answersTheVersionQuery() {
        val binder = ManagementCapabilitiesServiceDelegate(
            granted, mainLifecycleScope(), JavaxFunction0Provider { DefaultManagementCapabilities(emptyMap()) },
        ).binder.asBinder()
        val data = Parcel.obtain().apply { writeInterfaceToken("sos.extra.capabilities.management.aidl.IManagementCapabilities") }
        val reply = Parcel.obtain()

        assertTrue(binder.transact(IBinder.LAST_CALL_TRANSACTION, data, reply, 0))
        reply.setDataPosition(0)
        reply.readException()
        assertEquals(1, reply.readInt())
    }
}
