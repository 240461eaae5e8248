package sos.telemetry.memory

import kotlinx.serialization.Serializable

/** Payload of the MEMORY measurement, in bytes. */
@Serializable
data class MemoryData(
    val total: Long,
    val available: Long,
    val low: Boolean,
)
