package sos.cc.ui.legal.eula

import androidx.lifecycle.ViewModel

import sos.cc.legal.eula.Eula
import sos.cc.legal.eula.EulaManager

class EulaViewModel(
    private val eulas: EulaManager
) : ViewModel() {

    /**
     * Checks for latest EULA version and
     * persistently agrees to it.
     */
    suspend fun agree() {
        // Skips the write when the stored agreement already covers this version or a newer one.
        val latestEula = latestEula()
        val agreedVersion = eulas.agreedVersion()
        if (agreedVersion >= latestEula.version)
            return

        eulas.agree(latestEula)
    }

    /**
     * Retrieves the latest EULA.
     */
    suspend fun latestEula(): Eula {
        // Throws IllegalStateException when no latest EULA is available.
        return checkNotNull(eulas.latestEula())
    }
}
