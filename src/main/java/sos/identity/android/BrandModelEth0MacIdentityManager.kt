/*
 * Builds a device identifier from the brand, the model and the eth0 MAC address, joined by
 * underscores and passed through sha256Hex. The MAC lookup runs lazily and is shared by deviceUid
 * and isSupported. isSupported checks brand and model first and only then touches the MAC.
 * MetroFactory builds the manager from its two providers.
 */
package sos.identity.android

import android.util.Log
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import java.util.concurrent.CancellationException
import sos.extra.lazy.suspend.suspendingLazy
import sos.id.brandmodel.BrandModel
import sos.identity.DeviceUid
import sos.info.network.MacAddressProvider

class BrandModelEth0MacIdentityManager(
    private val brandModel: BrandModel,
    private val macAddressProvider: MacAddressProvider,
) : ChildIdentityManager {
    /**
     * getValue throws when the map has no eth0 entry, and isSupported reports that failure as
     * unsupported.
     */
    private val ethernetMac = suspendingLazy { macAddressProvider.getMacAddresses().getValue("eth0") }

    override suspend fun deviceUid(): DeviceUid {
        // Brand A, model B and MAC M give "A_B_M" before hashing.
        val uid = "${brandModel.brand().value}_${brandModel.model().value}" +
                "_${ethernetMac.await()}"
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Device UID: $uid")
        }
        return DeviceUid(uid.sha256Hex())
    }

    override suspend fun isSupported() = when {
        !brandModel.canReadBrand() -> false
        !brandModel.canReadModel() -> false
        // Any failure to resolve the eth0 address, except cancellation, means unsupported.
        else -> try {
            ethernetMac.await()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    class MetroFactory(
        private val modelProvider: Provider<BrandModel>,
        private val macProvider: Provider<MacAddressProvider>
    ) : Factory<BrandModelEth0MacIdentityManager> {
        override fun invoke() = BrandModelEth0MacIdentityManager(
            modelProvider(),
            macProvider()
        )

        companion object
    }
}
