/*
 * Dagger factory that builds a new RunnerAppOps from an AppOpsManager and a Runner on each get()
 * call.
 */
package sos.extra.appops.runner;

import android.app.AppOpsManager;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_AppOpsManagerFactory;
import sos.extra.cmd.runner.Runner;

public final class RunnerAppOps_Factory implements Factory<RunnerAppOps> {
  public final AndroidModule_AppOpsManagerFactory appOpsManagerProvider;

  /**
   * A DelegateFactory lets the Runner binding be attached after this factory exists, which is how
   * Dagger closes dependency cycles. get() only works once that delegate has been set.
   */
  public final DelegateFactory<Runner> runnerProvider;

  public RunnerAppOps_Factory(AndroidModule_AppOpsManagerFactory appOpsManagerProvider,
      DelegateFactory<Runner> runnerProvider) {
    this.appOpsManagerProvider = appOpsManagerProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public RunnerAppOps get() {
    AppOpsManager appOpsManager = appOpsManagerProvider.get();
    Runner runner = runnerProvider.get();
    return new RunnerAppOps(appOpsManager, runner);
  }
}
