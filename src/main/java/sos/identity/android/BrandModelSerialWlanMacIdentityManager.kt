/*
 * Builds a device identifier from brand, model, serial number and WLAN MAC, joined by underscores
 * and passed through sha256Hex. isSupported checks the four sources in that order and stops at the
 * first one it cannot read. MetroFactory builds the manager from three providers.
 */
package sos.identity.android

import android.util.Log
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import sos.id.brandmodel.BrandModel
import sos.id.serial.SerialNumbers
import sos.id.wlanmac.WlanMacs
import sos.identity.DeviceUid

class BrandModelSerialWlanMacIdentityManager(
    private val brandModel: BrandModel,
    private val serialNumbers: SerialNumbers,
    private val wlanMacs: WlanMacs,
) : ChildIdentityManager {
    override suspend fun deviceUid(): DeviceUid {
        val uid = "${brandModel.brand().value}_${brandModel.model().value}" +
                "_${serialNumbers.await().value}_${wlanMacs.await()}"
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Device UID: $uid")
        }
        return DeviceUid(uid.sha256Hex())
    }

    override suspend fun isSupported() = when {
        !brandModel.canReadBrand() -> false
        !brandModel.canReadModel() -> false
        !serialNumbers.canRead() -> false
        else -> wlanMacs.canRead()
    }

    class MetroFactory(
        private val modelProvider: Provider<BrandModel>,
        private val serialNumbersProvider: Provider<SerialNumbers>,
        private val wlanMacsProvider: Provider<WlanMacs>,
    ) : Factory<BrandModelSerialWlanMacIdentityManager> {
        /**
         * Each invoke calls every provider and returns a new manager.
         */
        override fun invoke() = BrandModelSerialWlanMacIdentityManager(
            modelProvider(),
            serialNumbersProvider(),
            wlanMacsProvider(),
        )

        companion object
    }
}
