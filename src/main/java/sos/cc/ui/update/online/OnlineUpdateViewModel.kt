/*
 * Drives the online update screen: each change to the request counter restarts collection of the
 * manager's states, and any Available state stores its package update. Installing copies that
 * stored update into a second flow whose states are shared with the UI. Both shared flows start
 * eagerly in viewModelScope and replay the latest value. Install states also set or clear the
 * aftermath's show-after-restart flag.
 */
package sos.cc.ui.update.online

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.cc.ui.update.common.FileAppUpdateAftermath
import sos.extra.update.online.OnlineUpdateManager
import sos.extra.update.online.PackageUpdate

@Inject internal class OnlineUpdateViewModel(
  val manager: OnlineUpdateManager,
  val aftermath: AppUpdateAftermath,
) : ViewModel() {

  init {
    // Clears the show-after-restart flag each time this view model is created.
    viewModelScope.launch {
      (aftermath as FileAppUpdateAftermath).clearShowUiAfterRestartAsync().await()
    }
  }

  /**
   * StateFlow drops equal values, so each new check needs a new number, for example 0 to 1. The
   * eager start collects the initial 0, so one check runs at once.
   */
  val checkRequests = MutableStateFlow(0)

  private val currentUpdate = MutableStateFlow<PackageUpdate?>(null)
  val updateState: StateFlow<PackageUpdate?> = currentUpdate.asStateFlow()

  // Each check request cancels the pending update and restarts collecting the manager's states.
  val updateChecking: SharedFlow<OnlineUpdateManager.State> = checkRequests
    .transformLatest {
      // Cancels the update from the previous check before the manager's states are collected
      // again.
      currentUpdate.update { it?.cancel(); null }
      emitAll(manager.observeStates())
    }
    .onEach { state ->
      currentUpdate.update { (state as? OnlineUpdateManager.State.Available)?.update }
    }
    .shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)

  private val installUpdate = MutableStateFlow<PackageUpdate?>(null)

  /**
   * A null install is mapped to a single null state. The flag is marked on Downloading and kept
   * through Installing. Any other state, null included, clears it.
   */
  val updateInstalling: SharedFlow<PackageUpdate.State?> = installUpdate
    .transformLatest { emitAll(it?.observeState() ?: flowOf(null)) }
    .onEach { state ->
      if (state == PackageUpdate.State.Downloading) {
        (aftermath as FileAppUpdateAftermath).markShowUiAfterRestartAsync().await()
      } else if (state != PackageUpdate.State.Installing) {
        (aftermath as FileAppUpdateAftermath).clearShowUiAfterRestartAsync().await()
      }
    }
    .shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)

  /** Starts a fresh check: the request counter changes, so [updateChecking] restarts. */
  fun checkForUpdate() {
    checkRequests.update { it + 1 }
  }

  /** Installs the update found; its progress then shows in [updateInstalling]. */
  fun installUpdate() {
    // With no update found, this stores null and updateInstalling emits null.
    installUpdate.value = currentUpdate.value
  }

  /** Cancels the update being downloaded or installed, and drops it from the list. */
  fun dismissUpdate() {
    installUpdate.update { it?.cancel(); null }
    currentUpdate.update { it?.cancel(); null }
  }

  override fun onCleared() {
    // The clear call below returns a Deferred that is not awaited, because onCleared cannot
    // suspend.
    currentUpdate.update { it?.cancel(); null }
    installUpdate.update { it?.cancel(); null }
    (aftermath as FileAppUpdateAftermath).clearShowUiAfterRestartAsync()
  }
}
