package sos.platform.socket.handler

import sos.platform.socket.v2.SosMessenger

/**
 * Handler factories are keyed by driver name in messengerDrivers.
 */
internal class SosSocketFactoryImpl(
    private val messengerFactory: SosMessenger.Factory,
    private val messengerDrivers: Map<String, SocketHandler.Factory>,
    private val defaultMessengerDriver: String,
) : SosSocketFactory
