/*
 * Builds a localhost ADB address from the device's ADB settings and TCP port and hands it to a
 * coroutine stream factory manager. Setting portState restarts that address stream. Connection
 * states are logged verbosely.
 */
package sos.extra.adb.manager.self

import android.util.Log
import java.net.URI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import sos.adb.AdbSocket
import sos.adb.manager.AdbManager
import sos.device.Emulator
import sos.extra.adb.manager.Connection
import sos.extra.adb.manager.CoroutineAdbStreamFactoryManager
import timber.log.Timber

internal class SingleSelfAdbStreamFactoryManager(
  manager: AdbManager,
  factory: AdbSocket.Factory,
  scope: GlobalScope,
) : SelfAdbStreamFactoryManager {
  private val logger = Timber.tagged("SelfAdb")
  /**
   * A StateFlow ignores a value equal to its current one, so setting the same number again
   * restarts nothing.
   */
  internal val portState = MutableStateFlow(0)
  /**
   * Yields -1 on an emulator or when ADB is disabled; otherwise the TCP port.
   */
  override val tcpPortFlow = if (Emulator.isEmulator) flowOf(-1)
  else manager.adbSettings.observe().combine(manager.adbTcpPortFlow) { enabled, port ->
    if (!enabled) -1
    else /* enabled */ port
  }.distinctUntilChanged()
  private val uriFlow = tcpPortFlow.map { port ->
    if (port > 0) URI.create("tcp://localhost:$port")
    else null
  }.distinctUntilChanged()
  override val factoryManager = CoroutineAdbStreamFactoryManager(
    socketFactory = factory,
    streamFlow = portState.transformLatest {
      // Emitting null first clears the current address before the latest one is emitted again.
      emit(null)
      emitAll(uriFlow)
    },
    scope = scope,
  )

  override fun peek(): Connection = factoryManager.connection

  init {
    scope.launch {
      factoryManager.state.onEach {
        // Only terminated states carry a cause; the others are logged without one.
        val cause = (it as? Connection.Terminated)?.cause

        // Priority 2 is verbose.
        if (logger.isLoggable(Log.VERBOSE, null)) {
          logger.rawLog(Log.VERBOSE, null, cause, it.toString())
        }
      }.launchIn(this)
    }
  }
}
