package sos.extra.capabilities.management

/** Common management capability checks. */
object ManagementCapabilityChecks {
    /** Check that always reports the capability as supported. */
    val SUPPORTED: suspend () -> Boolean = { true }

    /** Check that always reports the capability as not supported. */
    val NOT_SUPPORTED: suspend () -> Boolean = { false }
}
