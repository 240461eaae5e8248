package sos.cc.dm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.cc.control.pm.install.SystemPackageVerifier

/**
 * While active, Android's package verifier is off, so the bundled packages install without being
 * held for verification.
 */
class DisablePackageVerifier(private val verifier: SystemPackageVerifier) {

    /** Turns the verifier off. */
    suspend fun activate() {
        withContext(Dispatchers.IO) {
            check(verifier.setEnabled(false)) { "Cannot turn the package verifier off." }
        }
    }

    /** Turns the verifier back on; false when the setting cannot be written. */
    suspend fun deactivate(): Boolean = withContext(Dispatchers.IO) {
        verifier.setEnabled(true)
    }
}
