/*
 * Builds a DeviceInfoNotifier from hand-written identity, device info and specs objects, with
 * three action factories that all write into one OutgoingActionBufferImpl. It runs one
 * notification, then subscribes to the buffer and collects what it delivers. The job is joined
 * before subscribing, so the actions must still be held in the buffer for a later subscriber. A
 * deferred completes on the third action, with a five-second timeout on the wait. The test then
 * checks the three action types in order and four fields of the device info action.
 */
package sos.cc.notifier.deviceinfo

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.cc.action.device.UpdateDeviceInfo_Factory
import sos.cc.action.device.UpdateDeviceInfo_Factory_Impl
import sos.cc.action.device.firmware.NotifyDeviceFirmwareType_Factory
import sos.cc.action.device.firmware.NotifyDeviceFirmwareType_Factory_Impl
import sos.cc.action.device.firmware.NotifyDeviceVersion_Factory
import sos.cc.action.device.firmware.NotifyDeviceVersion_Factory_Impl
import sos.cc.socket.OutgoingActionBufferImpl
import sos.device.info.DeviceInfoProvider
import sos.device.info.Product
import sos.device.info.ProductSnapshot
import sos.extra.function.ConditionalSupplier
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.platform.action.PlatformAction

/** J64: the device info notifier reports firmware version, firmware type and the device's info. */
class DeviceInfoNotifierTest {

    /**
     * A supplier that is always available and returns the given value at once.
     */
    private fun <T> supplier(value: T) = object : ConditionalSupplier<T> {
        override suspend fun isAvailable() = true
        override suspend fun await() = value
    }

    @Test
    fun firmwareAndDeviceInfoAreReported() = runBlocking {
        val buffer = OutgoingActionBufferImpl()
        val identities = object : IdentityManager {
            override suspend fun getDeviceUid() = DeviceUid("dev-1")
            // These two throw, so the test passes only if the notifier never calls them.
            override suspend fun getApplicationType() = throw UnsupportedOperationException()
            override suspend fun getAutoVerification() = throw UnsupportedOperationException()
        }
        val info = object : DeviceInfoProvider {
            override fun getSerial() = supplier("SN1")
            override fun getProduct() = object : Product {
                override val brand = supplier("Acme")
                override val model = supplier("X1")
                override val snapshot = supplier(ProductSnapshot(Result.success("Acme"), Result.success("X1")))
            }
            override fun getFirmwareVersion() = supplier("1.2 (b)")
            override fun getFirmwareType() = supplier("android")
            override fun getBuildVersion() = "14"
        }
        val specs = object : SpecsProvider {
            override suspend fun provideSpecs() = buildJsonObject { put("abi", "arm64") }
        }
        val notifier = DeviceInfoNotifier(
            identities, info,
            NotifyDeviceVersion_Factory_Impl(NotifyDeviceVersion_Factory { buffer }),
            NotifyDeviceFirmwareType_Factory_Impl(NotifyDeviceFirmwareType_Factory { buffer }),
            UpdateDeviceInfo_Factory_Impl(UpdateDeviceInfo_Factory { buffer }),
            specs,
        )

        // emptyFlow gives no later triggers, so join waits only for the notifier's first round of
        // sends.
        notifier.notify(this, emptyFlow<Unit>()).join()
        val sent = mutableListOf<PlatformAction>()
        val all = CompletableDeferred<Unit>()
        // The callback appends every action and completes the deferred at the third. A fourth
        // would still be appended, but the wait would already be over.
        val subscription = buffer.subscribe { sent += it; if (sent.size == 3) all.complete(Unit) }
        withTimeout(5_000) { all.await() }
        subscription.close()

        assertEquals(
            listOf("Device.Version.NotifyDeviceVersion", "Device.Firmware.NotifyDeviceFirmwareType", "Device.UpdateDeviceInfo"),
            sent.map { it.type },
        )
        val deviceInfo = sent[2]
        // The model field is the brand and model joined by a space, so "Acme" and "X1" give "Acme
        // X1". serialNumber comes from getSerial and osVersion from getBuildVersion.
        assertEquals(listOf("Acme", "Acme X1", "SN1", "14"), listOf("brand", "model", "serialNumber", "osVersion").map { deviceInfo.getString(it) })
    }
}
