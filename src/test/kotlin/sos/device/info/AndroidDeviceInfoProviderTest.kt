/*
 * Builds an AndroidDeviceInfoProvider from in-memory brand-model, serial and firmware sources and
 * checks its firmwareType value when FirmwareType.BrandModel is chosen.
 */
package sos.device.info

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.device.info.firmware.Firmware
import sos.device.info.firmware.FirmwareType
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

/** The firmware type is chosen from the product snapshot, and only once brand and model read. */
@RunWith(RobolectricTestRunner::class)
class AndroidDeviceInfoProviderTest {

    /**
     * Only whether the model can be read changes between calls; brand, serial and firmware always
     * read, so the second assertion isolates the model.
     */
    private fun provider(modelReadable: Boolean): DeviceInfoProvider {
        val brandModel = object : BrandModel {
            override suspend fun canReadBrand() = true
            override suspend fun brand() = Brand("BenQ")
            override suspend fun canReadModel() = modelReadable
            override suspend fun model() = Model("SL5502K")
        }
        val serials = object : SerialNumbers {
            override suspend fun await() = SerialNumber("S1")
            override suspend fun canRead() = true
        }
        val firmware = object : Firmware {
            override suspend fun get(): Any? = "1.0"
        }
        // Under FirmwareType.BrandModel the firmware type comes from brand and model, not from the
        // firmware source's "1.0".
        return AndroidDeviceInfoProvider(brandModel, serials, firmware, FirmwareType.BrandModel)
    }

    @Test
    fun firmwareTypeJoinsBrandAndModelOnlyWhenBothRead() = runBlocking {
        // Brand and model are joined brand first with a single space, which gives the asserted
        // string.
        assertEquals("BenQ SL5502K", provider(modelReadable = true).firmwareType.await())
        // With the model unreadable the value reports itself unavailable rather than giving the
        // brand alone.
        assertFalse(provider(modelReadable = false).firmwareType.isAvailable())
    }
}
