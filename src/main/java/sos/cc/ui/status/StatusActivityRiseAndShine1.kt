/*
 * Collects screen state only while the activity is at least started, restarting collection on each
 * return to started.
 */
package sos.cc.ui.status

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend inline fun StatusActivity.riseAndShine()
{
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        riseAndShineCollect()
    }
}
