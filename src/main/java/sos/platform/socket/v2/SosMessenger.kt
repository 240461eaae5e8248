/*
 * Factory declares no members; it is only passed along as a type.
 */
package sos.platform.socket.v2

/**
 * The authenticated platform messenger; its factory is handed to the socket factory.
 */
interface SosMessenger {
    interface Factory
}
