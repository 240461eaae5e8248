package sos.telemetry.network

import javax.inject.Provider

/**
 * The strength factory is injected rather than built here (the graph hands it
 * WifiModule_Companion_WifiStrengthFactory); NetworkTelemeter computes the strength itself.
 */
class NetworkInterfaceDataFactory(
    val wifiStrength: Provider<*>,
)
