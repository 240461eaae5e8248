/*
 * Starts a coroutine in the receiver scope that pushes each emitted launcher list into the
 * adapter, and returns its Job.
 */
package sos.cc.ui.status

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal inline fun CoroutineScope.observeLaunchers(
    activity: StatusActivity,
    adapter: ResolvedActivityAdapter,
) =
    activity.launchers
        .onEach { list -> activity.showLaunchers(adapter, list) }
        .launchIn(this)
