/*
 * Keeps one ADB socket in step with an enabled switch and a flow of URIs, and publishes its
 * lifecycle in state. While enabled, each URI creates a socket and sets state to Connecting. A
 * null URI or disabling sets state to Idle. Each such change goes through release, which
 * terminates the replaced connection's socket.
 */
package sos.extra.adb.manager

import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sos.adb.AdbSocket
import sos.adb.stream.AdbStreamFactoryProvider
import timber.log.Timber

class CoroutineAdbStreamFactoryManager(
  private val socketFactory: AdbSocket.Factory,
  private val streamFlow: Flow<URI?>,
  scope: CoroutineScope
) {

  val enabled = MutableStateFlow(false)

  val state = MutableStateFlow<Connection>(Connection.Idle)

  val connection: Connection
    get() = state.value

  init {
    scope.launch {
      launch {
        // Switching to flowOf(null) when disabled makes collectLatest tear down the current
        // connection.
        enabled.flatMapLatest { enabled ->
          when {
            enabled -> streamFlow
            else -> flowOf(null)
          }
        }.collectLatest { uri ->
          when (uri) {
            null -> state.release { Connection.Idle }
            else -> {
              val listener = object : AdbStreamFactoryProvider() {
                override val state get() = this@CoroutineAdbStreamFactoryManager.state

                override fun onFailure(socket: AdbSocket, cause: Throwable?) {
                  state.update { connection ->
                    when {
                      // A failure from a socket that no longer owns the state is ignored, so a
                      // stale callback cannot overwrite a newer connection.
                      connection.owns(socket) -> Connection.Terminated(cause)
                      else -> connection
                    }
                  }
                }
              }
              val socket = socketFactory.create(uri, listener)
              state.release { Connection.Connecting(socket) }
            }
          }
        }
      }
      // Suspends the outer coroutine until the scope is cancelled, then resets state to Idle and
      // rethrows so that cancellation continues.
      try {
        awaitCancellation()
      } catch (t: Throwable) {
        Timber.d("Scope canceled in ${this@CoroutineAdbStreamFactoryManager}")
        state.release { Connection.Idle }
        throw t
      }
    }
  }

  // Replaces the connection, then releases the one that was replaced.
  private inline fun MutableStateFlow<Connection>.release(reducer: Connection.() -> Connection) {
    getAndUpdate { it.reducer() }.release()
  }
}
