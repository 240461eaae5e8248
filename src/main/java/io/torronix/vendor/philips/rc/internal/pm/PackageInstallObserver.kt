/*
 * Tracks installs that callers wait on. Callers add a Key to pendingKeys, call startObserving,
 * then await the Key's token. Subclasses hook a platform source in register and unregister and
 * emit (token, success) pairs into events. The source stays registered only while keys are pending
 * and is dropped when the last one is removed.
 */
package io.torronix.vendor.philips.rc.internal.pm

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeoutException

sealed class PackageInstallObserver {
    val pendingKeys = LinkedHashSet<Key>()
    /**
     * Replay of 1 lets an await that starts after the emission still see it. DROP_OLDEST keeps
     * tryEmit from failing, but only the newest result is kept.
     */
    val events = MutableSharedFlow<Pair<Any, Boolean>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private var registered = false

    suspend fun await(id: Any, timeoutMillis: Long): Boolean {
        return try {
            withTimeout(timeoutMillis) {
                // The match is by identity, so the id must be the Key's token object itself.
                events.first { it.first === id }.second
            }
        } catch (e: TimeoutCancellationException) {
            throw TimeoutException("Timed out while waiting for package install.").initCause(e)
        } finally {
            // This runs even on timeout, so a waiter that gives up still lets the observer
            // unregister once idle.
            removeKeyById(id)
        }
    }

    @Synchronized
    fun startObserving() {
        if (!registered && pendingKeys.isNotEmpty()) {
            registered = true
            register()
        }
    }

    @Synchronized
    fun stopObservingIfIdle() {
        if (registered && pendingKeys.isEmpty()) {
            registered = false
            unregister()
        }
    }

    @Synchronized
    fun removeKey(key: Key) {
        pendingKeys.remove(key)
        stopObservingIfIdle()
    }

    @Synchronized
    fun removeKeyById(id: Any) {
        // This does nothing when the callback has already removed the key.
        val key = pendingKeys.firstOrNull { it.token === id } ?: return
        removeKey(key)
    }

    abstract fun register()

    abstract fun unregister()

    class Key(
        val sizeBytes: Long,
        val packageName: String,
    ) {
        // Each Key gets a fresh object, which is the identity its result is emitted under.
        val token: Any = Any()
    }

    companion object Factory
}
