/*
 * Serializable port record; portNo uses the serialized key portNO, other fields their own names.
 */
package io.torronix.vendor.novastar.systemsdk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PortConfigInfo(
    val belongMainPort: Int,
    val isMainPort: Boolean,
    @SerialName("portNO") val portNo: Int,
)
