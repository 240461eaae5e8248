/*
 * Dagger factory that builds a new RunnerAppStateManager from a PackageManager and a Runner on
 * each get() call.
 */
package sos.extra.appstate.runner;

import android.content.pm.PackageManager;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_PackageManagerFactory;
import sos.extra.cmd.runner.Runner;

public final class RunnerAppStateManager_Factory implements Factory<RunnerAppStateManager> {
  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  /**
   * The Runner comes through a DelegateFactory, which Dagger fills in later. Calling get() before
   * the delegate is set cannot yield a Runner.
   */
  public final DelegateFactory<Runner> runnerProvider;

  public RunnerAppStateManager_Factory(AndroidModule_PackageManagerFactory packageManagerProvider,
      DelegateFactory<Runner> runnerProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public RunnerAppStateManager get() {
    PackageManager packageManager = packageManagerProvider.get();
    Runner runner = runnerProvider.get();
    return new RunnerAppStateManager(packageManager, runner);
  }
}
