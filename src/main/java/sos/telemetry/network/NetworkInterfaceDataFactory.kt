package sos.telemetry.network

import sos.cc.injection.WifiModule_Companion_WifiStrengthFactory

/**
 * The strength factory is injected rather than built here.
 */
class NetworkInterfaceDataFactory(
    val wifiStrength: WifiModule_Companion_WifiStrengthFactory,
)
