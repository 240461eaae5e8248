/*
 * Gathers the state the IDebug binder reads: permission checker, Debug holder, listener callbacks
 * and a shared enabled-state flow.
 */
package sos.debug.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.debug.Debug
import sos.debug.InMemoryDebug
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.permission.manager.PermissionChecker
import unnamed.Holder

/**
 * Exposes [Debug] through the [IDebug] binder interface.
 */
class DebugServiceDelegate constructor(
    val permissionChecker: PermissionChecker,
    scope: LifecycleCoroutineScope,
    val debugHolder: Holder<Debug>
) {

    /**
     * Created on first use; the held Debug must be an InMemoryDebug or the cast throws, and replay
     * 1 hands each new listener the current value.
     */
    val listenerFlow: SharedFlow<Boolean> by lazy {
        (debugHolder.get() as InMemoryDebug).enabledState
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    }

    val callbacks = RegisteredCallbacks<IDebugListener>(scope)
    val binder: DebugServiceDelegateBinder = DebugServiceDelegateBinder(this)
}
