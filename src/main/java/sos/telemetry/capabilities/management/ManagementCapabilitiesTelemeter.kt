package sos.telemetry.capabilities.management

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import sos.extra.capabilities.management.DefaultManagementCapabilities
import sos.extra.capabilities.management.ManagementCapabilities
import sos.extra.capabilities.management.ManagementCapability
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter
import timber.log.Timber

/**
 * Extracts management capabilities as a [ManagementCapabilitiesData] list of any/all management
 * capabilities the receiver is capable of.
 */
class ManagementCapabilitiesTelemeter(val managementCapabilities: ManagementCapabilities) :
    Telemeter {

    companion object Metrics {

        val metric = Metric(
            id = "MANAGEMENT_CAPABILITIES",
            name = "managementCapabilities",
            valueType = ManagementCapabilitiesTelemeter::class
        )
    }


    /**
     * Yields exactly one measurement, since the source flow emits once.
     */
    override fun measurements(scope: CoroutineScope) =
        flowOfSupportedCapabilities(scope).map { capable ->
            Measurement(
                metric = metric,
                serializer = ManagementCapabilitiesData.serializer(),
                value = ManagementCapabilitiesData(capable)
            )
        }


    /**
     * Provides a [Flow] of supported [ManagementCapability]s, which are resolved
     * by running [DefaultManagementCapabilities.checks] in parallel and emitting a
     * [List] of any capabilities that resolved `true` when all checks are completed.
     */
    private fun flowOfSupportedCapabilities(scope: CoroutineScope) = flow {
        // Throws ClassCastException when the flow is collected, not at construction, if given any
        // other ManagementCapabilities implementation.
        val managementCapabilities = (managementCapabilities as DefaultManagementCapabilities)
        // The first mapValues is eager, so every check starts before any is awaited; one list is
        // emitted after all finish.
        emit(
            managementCapabilities
                .checks
                .mapValues { (_, check) -> scope.async { runCatching { check() } } }
                .mapValues { (capability, result) ->
                    val checked = result.await()
                    // A throwing check is logged and treated as unsupported instead of failing the
                    // flow.
                    checked.exceptionOrNull()?.let { Timber.w(it, "Failed to check $capability.") }
                    // Only a definite true counts; false or a failed check excludes the
                    // capability.
                    checked.getOrNull() == true
                }
                .filterValues { it }
                .keys
                .toList()
        )
    }

}
