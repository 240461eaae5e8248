/*
 * Answers capability queries from a map of suspend checks.
 */
package sos.extra.capabilities.management

import kotlinx.coroutines.runBlocking

/** Default implementation of [ManagementCapabilities]. */
internal class DefaultManagementCapabilities(val checks: Map<ManagementCapability, suspend () -> Boolean>) : ManagementCapabilities {

    override fun getKeys(): Set<ManagementCapability> = checks.keys

    /**
     * Blocks the caller until the check completes; a capability missing from the map reports
     * false.
     */
    override fun isSupported(capability: ManagementCapability): Boolean =
        runBlocking { checks[capability]?.invoke() ?: false }
}
