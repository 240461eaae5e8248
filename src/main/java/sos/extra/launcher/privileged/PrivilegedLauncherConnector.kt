/*
 * Watches the stored high-priority launcher flag and applies each new value through the manager
 * when app state can be changed. Failures are logged and do not end the watch.
 */
package sos.extra.launcher.privileged

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class PrivilegedLauncherConnector(
    private val current: PrivilegedLauncherManager,
    private val persistent: PrivilegedLauncherSettings,
) {
    fun connect(scope: CoroutineScope) {
        scope.launch {
            // distinctUntilChanged skips rewrites of the same value, and collectLatest cancels an
            // unfinished toggle when a newer value arrives.
            persistent.store.data
                .map { it.highPriorityPrivilegedLaunchersEnabled }
                .distinctUntilChanged()
                .collectLatest { enabled ->
                    try {
                        // Toggling is skipped unless the app state can be changed.
                        if (current.setter.canChangeAppState()) {
                            if (enabled) current.enableHighPriorityPrivilegedLaunchers()
                            else current.disableHighPriorityPrivilegedLaunchers()
                        } else Timber.w("Can't toggle high priority privileged launchers.")
                    } catch (t: Throwable) {
                        // Rethrown so that cancellation from collectLatest or the scope still
                        // stops the coroutine and is not logged as a failure.
                        if (t is CancellationException) throw t
                        Timber.e(t, "Failed to toggle high priority privileged launchers.")
                    }
                }
        }
    }
}
