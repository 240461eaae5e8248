/*
 * Observes the launcher list only while the activity is started, cancelling on stop and
 * relaunching on the next start.
 */
package sos.cc.ui.status

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend inline fun StatusActivity.setupApps(adapter: ResolvedActivityAdapter)
{
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { observeLaunchers(this@setupApps, adapter) }
}
