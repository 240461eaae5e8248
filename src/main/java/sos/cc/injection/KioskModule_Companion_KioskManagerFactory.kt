/*
 * Provides the kiosk manager as a CompatibleKioskManager wrapping the DataStore-backed manager,
 * together with a suspend mapping from a boolean enabled flag to a KioskMode. The mapping reads
 * the developer options DataStore only when the flag is true, and it takes only the first emitted
 * snapshot. The KIOSK_AS_HOTEL policy yields HOTEL, and any other or absent policy yields KIOSK.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import sos.control.kiosk.CompatibleKioskManager
import sos.control.kiosk.DataStoreKioskManager
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.dev.options.kiosk.KioskModePolicy
import sos.dev.options.kiosk.kioskModePolicyOption
import sos.dev.options.manager.DeveloperOptionsManager
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager_Factory

class KioskModule_Companion_KioskManagerFactory(
    val dataStoreKioskManagerProvider: Provider<*>,
    val developerOptionsManagerFactory: DataStoreDeveloperOptionsManager_Factory
) : Factory<KioskManager> {

    override fun get(): KioskManager {
        val kioskManager = dataStoreKioskManagerProvider.get() as DataStoreKioskManager
        val developerOptionsManager = developerOptionsManagerFactory.get() as DeveloperOptionsManager
        return CompatibleKioskManager(
            kioskManager,
            // Maps the legacy enabled flag to a kiosk mode, honouring the developer policy.
            { kioskEnabled ->
                when {
                    // For example, false returns UNLOCKED without touching DataStore, while true
                    // with the policy set to KIOSK_AS_HOTEL returns HOTEL.
                    !kioskEnabled -> KioskMode.UNLOCKED
                    (developerOptionsManager as DataStoreDeveloperOptionsManager).dataStore.data.first()[kioskModePolicyOption] ==
                        KioskModePolicy.KIOSK_AS_HOTEL -> KioskMode.HOTEL
                    else -> KioskMode.KIOSK
                }
            }
        )
    }
}
