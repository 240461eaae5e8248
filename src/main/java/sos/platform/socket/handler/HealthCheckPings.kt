/*
 * Emits 0 immediately, then 1, 2, 3 and so on, each after one check interval, without end.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

@Suppress("FunctionName")
internal fun SocketHandler2.healthCheckPings() =
  flow {
    var count: Long = 0
    emit(count)
    while (true) {
      // Read fresh on each loop, so a changed interval applies to the next wait.
      val interval = configCheckIntervalFlow().first()
      delay(interval)
      emit(++count)
    }
  }
