/*
 * Describes one cancellable package update at a URL, whose progress is observed as a flow of
 * states.
 */
package sos.extra.update.online

import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl

internal interface PackageUpdate {

  val version: PackageVersion
  val url: HttpUrl

  fun cancel()
  fun observeState(): Flow<State>

  sealed class State {
    data object Downloading : PackageUpdate.State()
    data object Installing : PackageUpdate.State()
    data class Failure(val error: Throwable) :
      PackageUpdate.State()
  }

}
