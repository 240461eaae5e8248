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
     * Checking eligibility calls disable, which undoes any earlier fix.
     */
    override suspend fun isEligible(bundle: Bundle) = mediaPlayerProvider.get().disable()

    override suspend fun perform(bundle: Bundle): Boolean {
        val mediaPlayer = mediaPlayerProvider.get()
        // Returning early when not needed keeps enable unreached for UseCurrentMediaPlayer, whose
        // enable throws.
        if (!mediaPlayer.isNeeded()) return false
        mediaPlayer.enable()
        Timber.i("Fixed Media Player.")
        return true
    }

    override val delayMillis: Long get() = signatureTimeout
}
