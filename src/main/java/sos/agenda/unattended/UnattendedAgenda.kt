package sos.agenda.unattended

import android.os.Bundle

interface UnattendedAgenda {

    /**
     * True if operation executed successfully
     */
    suspend fun perform(bundle: Bundle): Boolean

    /**
     * True if operation should be executed
     */
    suspend fun isEligible(bundle: Bundle): Boolean

    /**
     * Not a suspend function, so it cannot wait on suspend calls or read the bundle.
     */
    val delayMillis: Long

}
