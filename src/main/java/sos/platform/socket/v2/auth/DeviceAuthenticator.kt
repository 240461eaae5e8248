/*
 * Declares the factory that builds a device authenticator from the messenger's Authentication
 * value.
 */
package sos.platform.socket.v2.auth

import sos.platform.socket.v2.SosMessengerImpl

/**
 * Authenticates or registers the device once the channel is open.
 */
internal interface DeviceAuthenticator {
    interface Factory {
        fun factory(authentication: SosMessengerImpl.Authentication): DeviceAuthenticator
    }
}
