/*
 * Tries a list of SetStreamVolume providers in order: availability holds if any provider reports
 * it, and a volume change goes to the first available provider that succeeds.
 */
package sos.control.volume.android

import java.util.concurrent.CancellationException

import javax.inject.Provider

/** Switches between multiple implementations, using the first one that can perform. */
internal class SwitchingSetStreamVolumeImpl(
	val volumes: List<Provider<SetStreamVolume>>
) : SetStreamVolume {

	override suspend fun isAvailable(streamType: Int, index: Int, flags: Int): Boolean {
		if (volumes.isEmpty()) return false
		for (impl in volumes)
			try {
				// Each check calls get() anew; any error other than cancellation counts as
				// unavailable and the next provider is tried.
				if (impl.get().isAvailable(streamType, index, flags)) return true
			} catch (t: CancellationException) {
				throw t
			} catch (t: Exception) {
				// ignore
			}
		return false
	}

	override suspend fun setStreamVolume(streamType: Int, index: Int, flags: Int) {
		val reasons: MutableList<Throwable> = arrayListOf()
		for (impl in volumes)
			// An unavailable provider is skipped by continue out of the inline also; a throw from
			// either call is recorded and the loop moves on.
			try {
				impl.get()
					.also { if (!it.isAvailable(streamType, index, flags)) continue }
					.setStreamVolume(streamType, index, flags)
				return
			} catch (t: CancellationException) {
				throw t
			} catch (t: Throwable) {
				reasons += t
			}
		// An empty list gives UnsupportedOperationException; recorded failures give
		// IllegalStateException with each one suppressed; no available provider and no failure
		// gives SecurityException.
		if (volumes.isNotEmpty())
			throw reasons.takeIf { it.isNotEmpty() }
				?.let { IllegalStateException("Failed to perform.").apply { it.forEach(::addSuppressed) } }
				?: throw SecurityException("No SetStreamVolume permitted to perform.")

		else throw UnsupportedOperationException("No SetStreamVolume available to perform.")
	}
}
