/*
 * autoVerification and its own deviceName default to null, so a payload may leave them out. The
 * top-level deviceName is nullable but still required.
 */
package sos.platform.socket.event.action

import kotlinx.serialization.Serializable

/**
 * Args of "Device.RegisterDevice".
 */
@Serializable
data class RegisterDevice(
    val deviceUid: String,
    val deviceName: String?,
    val autoVerification: AutoVerification? = null,
) {
    @Serializable
    data class AutoVerification(val organizationUid: String, val deviceName: String? = null)
}
