/*
 * Collects kiosk data while started, restarting collection after every stop and start.
 */
package sos.cc.ui.status

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend inline fun StatusActivity.updateDeviceInfo()
{
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collectKioskMode() }
}
