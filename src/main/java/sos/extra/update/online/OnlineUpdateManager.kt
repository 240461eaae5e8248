/*
 * Declares an update manager that reports checking and installation progress through an observable
 * state flow.
 */
package sos.extra.update.online

import kotlinx.coroutines.flow.Flow

internal interface OnlineUpdateManager {

  fun observeStates(): Flow<State>

  suspend fun checkForUpdates()
  suspend fun installUpdates()

  sealed class State {
    data object Checking : State()
    data class Failure(val error: Throwable) : State()
    data class Unavailable(val version: PackageVersion) : OnlineUpdateManager.State()
    // Available hands over a PackageUpdate, which tracks its own download and install state.
    data class Available(val update: PackageUpdate) : OnlineUpdateManager.State()

  }

}
