package sos.identity

/**
 * Keeps the auto-verification: the organisation (and optionally the device name) the device
 * verifies itself into without a person confirming it.
 */
interface AutoVerificationManager {
    /** Stores what [update] makes of the stored value and returns it. */
    suspend fun updateAutoVerification(update: AutoVerification.() -> AutoVerification): AutoVerification
}
