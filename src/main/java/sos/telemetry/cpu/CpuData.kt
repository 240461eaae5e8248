package sos.telemetry.cpu

import kotlinx.serialization.Serializable

/** Payload of the CPU measurement: busy share of all cores in percent since the previous sample. */
@Serializable
data class CpuData(
    val usage: Float,
    val cores: Int,
)
