/*
 * Checks that AndroidIdentityManagerImpl picks an identity manager from the Build brand and
 * manufacturer. The chosen manager derives the UID as a SHA-512 hex digest of serial, manufacturer
 * and device joined with underscores. Every alternative manager is given as a Provider, so only
 * the one chosen is built, and the others throw if asked, which makes a wrong choice fail the
 * test.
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

/** The identity choice by brand: a Lenovo display's UID is its serial, manufacturer and device. */
@RunWith(RobolectricTestRunner::class)
class AndroidIdentityChoiceTest {

    /**
     * A supplier that always reports isAvailable true and returns v, the form that every
     * DeviceInfoProvider field takes.
     */
    private fun <T> value(v: T) = object : ConditionalSupplier<T> {
        override suspend fun isAvailable() = true
        override suspend fun await() = v
    }

    /**
     * Throws on get, so the test fails if the choice builds any manager other than the one
     * supplied.
     */
    private fun <T> unused() = Provider<T> { throw AssertionError("not this device's identity") }

    @Test
    fun lenovoUsesSerialManufacturerDevice() = runBlocking {
        // The hashed text uses the manufacturer exactly as set here, in uppercase, and the device
        // code, not the brand or model from the device info.
        ShadowBuild.setBrand("Lenovo")
        ShadowBuild.setManufacturer("LENOVO")
        ShadowBuild.setDevice("tb8505")
        val info = object : DeviceInfoProvider {
            override fun getSerial() = value("L123")
            override fun getProduct() = object : Product {
                override val brand = value("Lenovo")
                override val model = value("TB-8505")
                override val snapshot = value(ProductSnapshot(Result.success("Lenovo"), Result.success("TB-8505")))
            }
            override fun getFirmwareVersion() = value("1")
            override fun getFirmwareType() = value("android")
            override fun getBuildVersion() = "1"
        }
        // Only the sixth slot supplies a manager, built over the same device info; every other
        // slot throws if it is reached.
        val impl = AndroidIdentityManagerImpl(
            Provider { info }, unused(), unused(), unused(), unused(),
            Provider { EloIdentityManager(Provider { info }) },
            unused(), unused(), unused(), unused(), unused(), unused(),
        )
        // SHA-512 of "L123_LENOVO_tb8505"
        assertEquals(
            "cc4414a8fd794ee72161c08c35f02ece0b64658216866a34be2e722691d05b6d25e1bb56d7f42694425b3f355c7aa37a6b7ec8b6061d7009ef32c7c69194321f",
            AndroidIdentityManager(impl) { null }.getDeviceUid().value,
        )
    }
}
