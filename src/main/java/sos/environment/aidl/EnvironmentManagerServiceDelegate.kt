/*
 * Holds the state behind the environment binder: the registered listeners, a lazily started shared
 * flow of environments, and the binder itself, which reaches both through this object. The shared
 * flow runs in the lifecycle scope, so it stops when that scope ends.
 */
package sos.environment.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.environment.Environment
import sos.environment.EnvironmentReader
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.permission.manager.PermissionChecker
import javax.inject.Provider

/**
 * Serves the environment the main process runs with over [IEnvironmentManager]: the latest value
 * as a Bundle, and a change call to every registered listener.
 */
internal class EnvironmentManagerServiceDelegate(
    val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    val environmentProvider: Provider<EnvironmentReader>,
) {

    val callbacks = RegisteredCallbacks<IEnvironmentListener>(lifecycleScope)

    /** Built on first use; replay 1 keeps the latest environment for getEnvironment and new listeners. */
    val sharedFlow: Lazy<SharedFlow<Environment>> = lazy {
        // The reader is taken from the provider only here, on first use of the flow, not when the
        // delegate is built.
        environmentProvider.get().observeEnvironment()
            .shareIn(lifecycleScope, SharingStarted.Eagerly, replay = 1)
    }

    /**
     * The binder is given this delegate, so every binder call reaches the same callbacks and the
     * same flow.
     */
    val binder: EnvironmentManagerServiceDelegateBinder = EnvironmentManagerServiceDelegateBinder(this)
}
