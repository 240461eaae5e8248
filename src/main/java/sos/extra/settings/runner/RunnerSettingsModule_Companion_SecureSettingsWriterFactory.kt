/*
 * Provides the secure RunnerSettingsWriter by passing the injected Runner to
 * RunnerSettingsWriter.Factory.createSecure, which Java can call as a static method.
 */
package sos.extra.settings.runner

import dagger.internal.Provider
import sos.extra.cmd.runner.Runner

public abstract class RunnerSettingsModule_Companion_SecureSettingsWriterFactory : Provider<RunnerSettingsWriter> {
  public companion object {
    @JvmStatic
    public fun provideSecureSettingsWriter(runner: Runner): RunnerSettingsWriter =
        RunnerSettingsWriter.Factory.createSecure(runner)
  }
}
