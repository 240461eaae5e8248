/*
 * Adapts a Runner to SettingsWriter: every write check reduces to whether the runner is available,
 * and put hands the key and value to a chosen put function on the IO dispatcher.
 */
package sos.extra.settings.runner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.Runner
import sos.extra.settings.SettingsWriter

public class RunnerSettingsWriter(
  @JvmField val runner: Runner,
  @JvmField val putFunction: Function3<Runner, String, Any?, Unit>,
) : SettingsWriter {
  @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * The key and keys are ignored; any key is writable exactly when the runner is available.
   */
  override suspend fun canWrite(key: String): Boolean = canWrite()

  override suspend fun canWrite(): Boolean = withContext(dispatcher) {
    runner.isAvailable()
  }

  override suspend fun canWriteAnyKey(vararg keys: String): Boolean = canWrite()

  override suspend fun put(key: String, value: String) {
    // Put functions wait for the command to exit, so they run off the caller's thread; a non-zero
    // exit's AbnormalTerminationException reaches the caller.
    withContext(dispatcher) {
      putFunction(runner, key, value)
    }
  }

  /**
   * Each writer targets one settings namespace: global, secure or system.
   */
  public object Factory {
    public fun createGlobal(runner: Runner): RunnerSettingsWriter = RunnerSettingsWriter(runner, GlobalSettingsPut)
    public fun createSecure(runner: Runner): RunnerSettingsWriter = RunnerSettingsWriter(runner, SecureSettingsPut)
    public fun createSystem(runner: Runner): RunnerSettingsWriter = RunnerSettingsWriter(runner, SystemSettingsPut)
  }
}
