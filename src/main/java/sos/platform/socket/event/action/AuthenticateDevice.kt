/*
 * Serialized with kotlinx.serialization, so the uid nests in its own object:
 * {"credentialType":1,"credentials":{"uid":...}}.
 */
package sos.platform.socket.event.action

import kotlinx.serialization.Serializable

/**
 * Args of "Authentication.AuthenticateDevice"; credentialType 1 names the device uid, 0 a session uid.
 */
@Serializable
data class AuthenticateDevice(
    val credentialType: Int,
    val credentials: IdentityCredentials,
) {
    @Serializable
    data class IdentityCredentials(val uid: String)
}
