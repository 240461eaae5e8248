/*
 * Provides the system RunnerSettingsWriter by passing the injected Runner to
 * RunnerSettingsWriter.Factory.createSystem, which Java can call as a static method.
 */
package sos.extra.settings.runner

import dagger.internal.Provider
import sos.extra.cmd.runner.Runner

public abstract class RunnerSettingsModule_Companion_SystemSettingsWriterFactory : Provider<RunnerSettingsWriter> {
  public companion object {
    @JvmStatic
    public fun provideSystemSettingsWriter(runner: Runner): RunnerSettingsWriter =
        RunnerSettingsWriter.Factory.createSystem(runner)
  }
}
