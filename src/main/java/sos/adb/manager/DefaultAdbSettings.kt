/*
 * Reports and changes whether ADB is enabled, based on a global setting and a system property. The
 * enabled flow re-reads the setting after each change, then waits for the adbd socket and, when a
 * TCP port is set, checks that port. The latest result is shared from a scope that runs one task
 * at a time. close cancels that scope, which ends the sharing.
 */
package sos.adb.manager

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn

import sos.adbd.Adbd
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.Settings
import sos.extra.settings.getInt
import sos.extra.settings.putInt
import sos.extra.sysprops.SystemProperties

import timber.log.Timber

internal class DefaultAdbSettings(
  globalSettings: Settings,
  sysprops: SystemProperties
) : AdbSettings, AutoCloseable
{
  private val settings = globalSettings
  private val systemProperties = sysprops

  // Limiting parallelism to one runs the flow's work one step at a time on IO, and SupervisorJob
  // keeps a failed child from cancelling the scope.
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
  private val adbTimeout = 2.seconds
  private val tcpTimeout = 2.seconds

  private val enabledFlow = globalSettings
    .observe(ADB_ENABLED)
    // Emit once up front so the current state is read without waiting for a change.
    .mergeWithDelayedStart { emit(Unit) }
    .mapLatest {
      // Any stored value other than "1" counts as disabled, and no sockets are awaited.
      if (settings.getValue(ADB_ENABLED) != "1") {
        return@mapLatest false
      }
      val okSocket = Adbd.awaitAdbdSocket(adbTimeout, 100.milliseconds.inWholeMilliseconds)
      if (!okSocket) {
        return@mapLatest false
      }
      return@mapLatest maybeAwaitTcpSocket(tcpTimeout)
    }
    .distinctUntilChanged()
    .shareIn(scope, SharingStarted.Lazily, 1)

  override fun observe() = enabledFlow
  override fun close() = scope.cancel()

  private suspend fun maybeAwaitTcpSocket(timeout: Duration): Boolean {
    val port = getAdbTcpPort()
    // A missing or non-numeric property parses to 0, so it skips the TCP check and reports
    // enabled.
    if (port <= 0) {
      return true
    }
    return awaitTcpSocket(port, timeout)
  }

  override suspend fun setEnabled(yes: Boolean) {
    settings.put(ADB_ENABLED, if (yes) "1" else "0")
    // Only enabling waits for adbd, and disabling returns as soon as the setting is written.
    if (yes) {
      Adbd.awaitAdbdSocketOrThrow(adbTimeout, 100.milliseconds.inWholeMilliseconds)
    }
  }

  // Restarts adbd by switching the setting off and back on, only if it is currently enabled.
  override suspend fun maybeRestartAdb() {
    if (settings.getInt(ADB_ENABLED, 0) == 0) {
      return
    }
    Timber.d("Restarting ADB...")
    // Writing 0 then 1 produces two setting changes, which also reach the enabled flow.
    settings.putInt(ADB_ENABLED, 0)
    settings.putInt(ADB_ENABLED, 1)
  }

  override suspend fun canSetAdbEnabled() = settings.canWrite(ADB_ENABLED)

  override suspend fun getEnabled(): Boolean = enabledFlow.first()

  // This never returns null, and 0 means no TCP port is set.
  override suspend fun getTcpPort(): Int? = getAdbTcpPort()

  suspend fun getAdbTcpPort(): Int {
    return systemProperties.get(ADB_TCP_PORT).toIntOrNull() ?: 0
  }

  companion object {
    const val ADB_TCP_PORT = "service.adb.tcp.port"
    const val ADB_ENABLED = "adb_enabled"
  }
}
