/*
 * Keeps one coroutine per callback binder that forwards each value of a shared flow to that
 * callback, replacing any earlier job for the same binder.
 */
package sos.extra.binder.ktx

import android.os.IBinder
import android.os.IInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Crutch for managing registered callbacks
 */
class RegisteredCallbacks<E : IInterface>(scope: CoroutineScope) {
    /**
     * A SupervisorJob child of the caller's job, so one failed forwarding job doesn't cancel the
     * others, while cancelling the caller's scope stops them all.
     */
    private val scope = CoroutineScope(SupervisorJob(parent = scope.coroutineContext[Job]))
    private val jobs = mutableMapOf<IBinder, Job>()

    fun register(
        callback: E,
        flow: SharedFlow<Any?>,
        onEach: (E, Any?) -> Unit
    ) {
        val binder = callback.asBinder()
        synchronized(jobs) {
            jobs.remove(binder)?.cancel()
            jobs[binder] = flow.onEach {
                onEach(callback, it)
            }.launchIn(scope)
        }
    }

    fun unregister(callback: E) {
        val binder = callback.asBinder()
        synchronized(jobs) {
            requireNotNull(jobs.remove(binder)) { "not registered: $callback" }.cancel()
        }
    }
}
