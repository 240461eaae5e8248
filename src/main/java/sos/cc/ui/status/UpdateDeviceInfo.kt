/*
 * Collects kiosk state into an UpdateDeviceInfoCollector while STARTED, cancelling on stop and
 * restarting on each later start.
 */
package sos.cc.ui.status

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun StatusActivity.updateDeviceInfo() {
  lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    kioskManager.observeState().collect(UpdateDeviceInfoCollector(this@updateDeviceInfo))
  }
}
