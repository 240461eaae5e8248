/*
 * Provides the global RunnerSettingsWriter by passing the injected Runner to
 * RunnerSettingsWriter.Factory.createGlobal, which Java can call as a static method.
 */
package sos.extra.settings.runner

import dagger.internal.Provider
import sos.extra.cmd.runner.Runner

public abstract class RunnerSettingsModule_Companion_GlobalSettingsWriterFactory : Provider<RunnerSettingsWriter> {
  public companion object {
    @JvmStatic
    public fun provideGlobalSettingsWriter(runner: Runner): RunnerSettingsWriter =
        RunnerSettingsWriter.Factory.createGlobal(runner)
  }
}
