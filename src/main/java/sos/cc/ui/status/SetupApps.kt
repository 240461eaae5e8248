package sos.cc.ui.status

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Fills the app list again each time the activity reaches STARTED.
private suspend fun StatusActivity.setupApps(adapter: ResolvedActivityAdapter) {
  // The block is cancelled when the activity stops, so it never runs in the background.
  lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    setupAppsRepeat(adapter)
  }
}
