package sos.id.brandmodel.sony.bravia

import kotlinx.serialization.Serializable

/**
 * Decoded shape of one getSystemInformation result. Only model is read here, and the nullable
 * fields accept JSON null.
 */
@Serializable
data class SystemInformation(
    val product: String,
    val region: String,
    val language: String?,
    val model: String,
    val serial: String?,
    val macAddr: String?,
    val name: String,
    val generation: String?,
    val area: String?,
    val cid: String?,
)
