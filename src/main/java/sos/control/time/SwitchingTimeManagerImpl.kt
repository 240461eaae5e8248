/*
 * Passes each time or zone change to the first of an ordered list of TimeManager providers whose
 * capability check returns true. Providers are resolved through get() on every call, so nothing is
 * cached between calls. A provider that throws while being resolved, checked or making the change
 * is recorded, and the next one is tried. Cancellation is rethrown at once. When no provider
 * succeeds, the type of exception thrown separates an empty list, a list whose providers all
 * declined and a list with failures.
 */
package sos.control.time

import java.util.concurrent.CancellationException
import javax.inject.Provider

/**
 * Delegates each operation to the first [TimeManager] that permits it,
 * collecting failures of the others along the way.
 */
internal class SwitchingTimeManagerImpl(
        private val providers: ArrayList<Provider<TimeManager>>
) : TimeManager {

    /**
     * Example: with providers A and B, if A.canSetTime() is false and B.setTime throws, the loop
     * ends with one recorded error and throws an IllegalStateException carrying it as suppressed.
     */
    override suspend fun setTime(time: Long) {
        val errors = arrayListOf<Throwable>()
        for (provider in providers) {
            try {
                val timeManager: TimeManager = provider.get()
                if (timeManager.canSetTime()) {
                    timeManager.setTime(time)
                    return
                }
            } catch (e: Throwable) {
                // Rethrowing keeps coroutine cancellation from being recorded as a provider
                // failure and lets the caller stop.
                if (e is CancellationException) {
                    throw e
                } else {
                    errors.add(e)
                }
            }
        }
        // When providers exist but no errors were recorded, every provider declined, so the result
        // is SecurityException.
        throw when {
            providers.isEmpty() -> UnsupportedOperationException("No TimeManager available to set time.")
            errors.isEmpty() -> SecurityException("No TimeManager permitted to set time.")
            else -> IllegalStateException("Failed to set time.").apply {
                errors.forEach {
                    addSuppressed(it)
                }
            }
        }
    }

    /**
     * This catches Exception, not Throwable, so an Error thrown by a provider propagates instead
     * of being skipped.
     */
    override suspend fun canSetTime(): Boolean {
        if (providers.isEmpty()) {
            return false
        }
        for (provider in providers) {
            try {
                if (provider.get().canSetTime()) {
                    return true
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
            }
        }
        return false
    }

    override suspend fun setZone(zoneId: String) {
        val errors = arrayListOf<Throwable>()
        for (provider in providers) {
            try {
                val timeManager: TimeManager = provider.get()
                if (timeManager.canSetZone()) {
                    timeManager.setZone(zoneId)
                    return
                }
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                } else {
                    errors.add(e)
                }
            }
        }
        throw when {
            providers.isEmpty() -> UnsupportedOperationException("No TimeManager available to set time zone.")
            errors.isEmpty() -> SecurityException("No TimeManager permitted to set time zone.")
            else -> IllegalStateException("Failed to set time zone.").apply {
                errors.forEach {
                    addSuppressed(it)
                }
            }
        }
    }

    override suspend fun canSetZone(): Boolean {
        if (providers.isEmpty()) {
            return false
        }
        for (provider in providers) {
            try {
                if (provider.get().canSetZone()) {
                    return true
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
            }
        }
        return false
    }

}
