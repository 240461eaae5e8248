/*
 * Reports ADB as enabled only when the wrapped settings say so and the "sys.adbd.enable" system
 * property reads "1", and writes both when toggling. Property work and setEnabled share one
 * single-threaded IO dispatcher. Each setEnabled ends by re-triggering the property read for
 * observers.
 */
package sos.adb.manager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import sos.extra.sysprops.SystemProperties

internal class NovastarAdbSettings(
  private val base: DefaultAdbSettings,
  private val sysprops: SystemProperties,
) : AdbSettings {

  private companion object {
    const val DEFAULT_CODE = 0
  }

  /**
   * Parallelism 1 keeps concurrent setEnabled calls from interleaving their writes.
   */
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(parallelism = 1)

  // Each new value forces the system property to be read again.
  private val enabledState = MutableStateFlow(Any())

  private val sharedEnabled = enabledState
    .map { sysprops["sys.adbd.enable"] == "1" }
    .distinctUntilChanged()
    .flowOn(context = dispatcher)

  private val canSetAdbEnabledFlow: Flow<Boolean> =
    base.observe()
      .flatMapLatest { enabled -> if (enabled) sharedEnabled else flowOf(enabled) }
      .distinctUntilChanged()

  override fun observe(): Flow<Boolean> = canSetAdbEnabledFlow

  override suspend fun setEnabled(enable: Boolean): Unit = withContext(dispatcher) {
    try {
      val wasEnabled = base.observe().first()
      sysprops["sys.adbd.enable"] = if (enable) "1" else "0"
      base.setEnabled(enable)
      // When enabling while already enabled, the port is queried again and the result discarded.
      if (enable && wasEnabled) {
        getTcpPort()
      }
    } finally {
      // In finally, so the property is re-read even when a write throws.
      enabledState.emit(Any())
    }
  }

  override suspend fun getTcpPort(): Int? = base.getTcpPort()

  override suspend fun getEnabled(): Boolean = observe().first()

  override suspend fun maybeRestartAdb() = base.maybeRestartAdb()

  override suspend fun canSetAdbEnabled(): Boolean {
    if (!base.canSetAdbEnabled()) return false
    return sysprops.canSet2("sys.adbd.enable", "")
  }
}
