package sos.platform.socket.v2.driver

/**
 * A transport the platform messenger can run over, registered by name (the config's socketDriver).
 */
interface SosApiMessengerDriver
