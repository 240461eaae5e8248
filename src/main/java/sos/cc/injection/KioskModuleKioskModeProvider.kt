/*
 * Builds a suspend function mapping the kiosk flag to a KioskMode. False always gives UNLOCKED.
 * True reads the current developer options once and gives HOTEL for KIOSK_AS_HOTEL and KIOSK for
 * any other policy.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.first
import sos.control.kiosk.KioskMode
import sos.dev.options.kiosk.KioskModePolicy
import sos.dev.options.kiosk.KioskModePolicyOption
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager

internal fun kioskModeProvider(
    developerOptionsManager: DataStoreDeveloperOptionsManager,
): suspend (Boolean) -> KioskMode = { kioskModeEnabled ->
    if (kioskModeEnabled) {
        val options = developerOptionsManager.dataStore.data.first()
        // The cast throws if the stored option is not a KioskModePolicy.
        val kioskModePolicy = options.get(KioskModePolicyOption) as KioskModePolicy
        when (kioskModePolicy) {
            KioskModePolicy.KIOSK_AS_HOTEL -> KioskMode.HOTEL
            else -> KioskMode.KIOSK
        }
    } else {
        KioskMode.UNLOCKED
    }
}
