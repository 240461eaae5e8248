package sos.platform.socket.handler

import javax.inject.Provider
import sos.platform.socket.v2.SosMessenger
import sos.platform.socket.v2.driver.SosApiMessengerDriver

/**
 * Transport drivers are keyed by driver name in messengerDrivers.
 */
internal class SosSocketFactoryImpl(
    val messengerFactory: SosMessenger.Factory,
    val messengerDrivers: Map<String, @JvmSuppressWildcards Provider<SosApiMessengerDriver>>,
    val defaultMessengerDriver: String,
) : SosSocketFactory
