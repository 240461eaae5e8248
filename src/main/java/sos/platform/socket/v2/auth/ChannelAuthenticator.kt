/*
 * Declares the factory that builds a channel authenticator from an insertion-ordered set of event
 * names and the messenger's Authentication.
 */
package sos.platform.socket.v2.auth

import sos.platform.socket.v2.SosMessengerImpl

/**
 * Answers the server's channel handshake.
 */
internal interface ChannelAuthenticator {
    interface Factory {
        fun factory(events: LinkedHashSet<String>, authentication: SosMessengerImpl.Authentication): ChannelAuthenticator
    }
}
