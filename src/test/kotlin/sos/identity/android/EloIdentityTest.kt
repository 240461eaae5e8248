/*
 * Checks that EloIdentityManager builds the UID from the device info provider, as a SHA-512 hex
 * digest of brand, model and serial joined with underscores. The Build brand and model are set to
 * the same values the device info reports. The serial comes only from getSerial.
 */
package sos.identity.android

import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import sos.device.info.DeviceInfoProvider
import sos.device.info.Product
import sos.device.info.ProductSnapshot
import sos.extra.function.ConditionalSupplier

/** Elo I-Series 4 (Android 10 or later): identity from brand, model and serial as the device info reports them. */
@RunWith(RobolectricTestRunner::class)
class EloIdentityTest {

    /**
     * Wraps a fixed value as a supplier that is always available, the form every
     * DeviceInfoProvider field takes.
     */
    private fun <T> value(v: T) = object : ConditionalSupplier<T> {
        override suspend fun isAvailable() = true
        override suspend fun await() = v
    }

    @Test
    fun iSeries4UsesBrandModelSerial() = runBlocking {
        ShadowBuild.setBrand("Elo")
        ShadowBuild.setModel("I-Series-4")
        // Only the serial and the product's brand and model feed the hash; the firmware and build
        // values are filled in because the interface requires them.
        val info = object : DeviceInfoProvider {
            override fun getSerial() = value("E1234")
            override fun getProduct() = object : Product {
                override val brand = value("Elo")
                override val model = value("I-Series-4")
                override val snapshot = value(ProductSnapshot(Result.success("Elo"), Result.success("I-Series-4")))
            }
            override fun getFirmwareVersion() = value("1")
            override fun getFirmwareType() = value("android")
            override fun getBuildVersion() = "1"
        }
        // The device info is passed as a Provider that returns the same object on every call.
        val elo = EloIdentityManager(Provider { info })
        // SHA-512 of "Elo_I-Series-4_E1234"
        assertEquals(
            "9f6d0e2df10d13b83703da728afc2538dcba05022b2fe815907bc32a460833356f4d5eae9065ca07ff769d75bd4d3ef4505ebff6a52ab058fd149ec44f2e655a",
            elo.deviceUid().value,
        )
    }
}
