package sos.extra.capabilities.management

/** Default implementation of [ManagementCapabilities]. */
internal class DefaultManagementCapabilities(private val checks: Map<*, suspend () -> Boolean>) : ManagementCapabilities
