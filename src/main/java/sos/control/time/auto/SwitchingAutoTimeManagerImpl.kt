/*
 * Reads auto time and auto zone state from one fixed delegate, but sends each change to the first
 * manager in an ordered provider list that says it may make that change. Managers are created only
 * when reached, and the setters stop at the first one that succeeds. The can-set checks are true
 * if any listed manager would accept. Coroutine cancellation is rethrown rather than recorded.
 */
package sos.control.time.auto

import java.util.concurrent.CancellationException

import javax.inject.Provider

internal class SwitchingAutoTimeManagerImpl(
    private val delegate: AutoTimeManager,
    private val providers: List<Provider<AutoTimeManager>>,
) : AutoTimeManager {
    override suspend fun isAutoTimeEnabled(): Boolean =
        delegate.isAutoTimeEnabled()

    override suspend fun setAutoTimeEnabled(enable: Boolean) {
        // Failures from get, the permission check or the set itself are kept so the final error
        // can carry them all as suppressed causes.
        val exceptions = mutableListOf<Throwable>()
        for (provider in providers) {
            try {
                val autoTimeManager = provider.get()
                if (autoTimeManager.canSetAutoTimeEnabled()) {
                    autoTimeManager.setAutoTimeEnabled(enable)
                    // Returning here means later providers are never created or asked.
                    return
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                exceptions.add(t)
            }
        }
        // An empty list means unsupported, and no failures means every manager declined. Otherwise
        // it is a state error: with two providers where one declines and one throws, the result is
        // IllegalStateException with one suppressed cause.
        if (providers.isEmpty())
            throw UnsupportedOperationException(
                "No AutoTimeManager available to set auto time enabled.")
        if (exceptions.isEmpty())
            throw SecurityException(
                "No AutoTimeManager permitted to set auto time enabled.")
        throw IllegalStateException(
            "Failed to set auto time enabled.").also { e ->
            exceptions.forEach { e.addSuppressed(it) }
        }
    }

    override suspend fun canSetAutoTimeEnabled(): Boolean {
        if (providers.isEmpty())
            return false
        // A provider that throws an Exception counts as unable, so a later provider can still make
        // this true.
        return providers.any { provider ->
            try {
                provider.get().canSetAutoTimeEnabled()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
        }
    }

    override suspend fun isAutoZoneEnabled(): Boolean =
        delegate.isAutoZoneEnabled()

    /**
     * Works like the time setter, but uses the zone check and zone messages.
     */
    override suspend fun setAutoZoneEnabled(enable: Boolean) {
        val exceptions = mutableListOf<Throwable>()
        for (provider in providers) {
            try {
                val autoTimeManager = provider.get()
                if (autoTimeManager.canSetAutoZoneEnabled()) {
                    autoTimeManager.setAutoZoneEnabled(enable)
                    return
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                exceptions.add(t)
            }
        }
        if (providers.isEmpty())
            throw UnsupportedOperationException(
                "No AutoTimeManager available to set auto time zone enabled.")
        if (exceptions.isEmpty())
            throw SecurityException(
                "No AutoTimeManager permitted to set auto time zone enabled.")
        throw IllegalStateException(
            "Failed to set auto time zone enabled.").also { e ->
            exceptions.forEach { e.addSuppressed(it) }
        }
    }

    override suspend fun canSetAutoZoneEnabled(): Boolean {
        if (providers.isEmpty())
            return false
        // Same rule as the time check: any provider that can accept is enough.
        return providers.any { provider ->
            try {
                provider.get().canSetAutoZoneEnabled()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
        }
    }
}
