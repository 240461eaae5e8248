package sos.agenda.frontend.media

import android.os.Bundle

import dev.zacsweers.metro.Inject

import sos.agenda.unattended.UnattendedAgenda

import timber.log.Timber

import unnamed.JavaxFunction0Provider
import unnamed.signatureTimeout

@Inject
internal class FixMediaPlayerAgenda(private val mediaPlayerProvider: JavaxFunction0Provider<FixMediaPlayer>): UnattendedAgenda {

    /**
     * Checking eligibility asks whether the fix is needed, leaving any earlier fix in place.
     */
    override suspend fun isEligible(bundle: Bundle) = mediaPlayerProvider.get().isNeeded()

    override suspend fun perform(bundle: Bundle): Boolean {
        val mediaPlayer = mediaPlayerProvider.get()
        // Rechecking here means an implementation that reports no need, such as one whose enable
        // throws, returns false before enable is reached.
        if (!mediaPlayer.isNeeded()) return false
        mediaPlayer.enable()
        Timber.i("Fixed Media Player.")
        return true
    }

    override val delayMillis: Long get() = signatureTimeout
}
