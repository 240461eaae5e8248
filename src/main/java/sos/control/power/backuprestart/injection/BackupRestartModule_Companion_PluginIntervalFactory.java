package sos.control.power.backuprestart.injection;

import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class BackupRestartModule_Companion_PluginIntervalFactory implements Provider {
  /**
   * Each call returns a new Flow; nothing is cached between calls.
   */
  public static Flow providePluginInterval() {
    return FlowKt.t(new BackupRestartModule$Companion$PluginInterval$1(null));
  }
}
