package sos.control.power.backuprestart.injection;

import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public abstract class BackupRestartModule_Companion_PluginIntervalFactory implements Provider {
  /**
   * The module's cold interval flow; each collection starts it anew.
   */
  public static Flow providePluginInterval() {
    return BackupRestartModule.Companion.getPluginInterval();
  }
}
