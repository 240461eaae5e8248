package sos.extra.capabilities.management

/** Common management capability checks. */
object ManagementCapabilityChecks {
    /** Check that always reports the capability as supported. */
    val SUPPORTED: suspend () -> Boolean = { true }

    /** Check that always reports the capability as not supported. */
    val NOT_SUPPORTED: suspend () -> Boolean = { false }

    /** The check of a capability that every device has: supported. */
    @JvmField
    val DEFAULT: suspend () -> Boolean = SUPPORTED

    /** The app can always restart itself. */
    @JvmField
    val appRestart: suspend () -> Boolean = SUPPORTED
}
