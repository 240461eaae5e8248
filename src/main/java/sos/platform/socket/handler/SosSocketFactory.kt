package sos.platform.socket.handler

/**
 * Holds what a platform socket is made of: the messenger factory and the transports by name.
 */
interface SosSocketFactory
