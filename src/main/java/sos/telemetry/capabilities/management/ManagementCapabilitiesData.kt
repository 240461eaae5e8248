/*
 * Serializable value holding the management capabilities whose checks returned true, sent as one
 * telemetry measurement.
 */
package sos.telemetry.capabilities.management

import kotlinx.serialization.Serializable
import sos.extra.capabilities.management.ManagementCapability

@Serializable
data class ManagementCapabilitiesData(val capable: List<ManagementCapability>) {
    /**
     * Prints only the list, without the class name.
     */
    override fun toString() = "(capable=$capable)"
}
