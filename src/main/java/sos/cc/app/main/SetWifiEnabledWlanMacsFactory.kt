package sos.cc.app.main

import sos.id.wlanmac.android.SetWifiEnabledWlanMacs

/**
 * Implements SetWifiEnabledWlanMacs.Factory around the main switching provider and adds no
 * members.
 */
internal class SetWifiEnabledWlanMacsFactory(
    val provider: MainProcessComponentImpl.SwitchingProvider<*>
) : SetWifiEnabledWlanMacs.Factory
