/*
 * Creates a RunnerServiceWlanMacs on every get call from a toolkit, a runner and a new
 * HasWifiManager, all resolved at that time.
 */
package sos.id.wlanmac.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;
import sos.id.wlanmac.android.HasWifiManager_Factory;

public final class RunnerServiceWlanMacs_Factory implements Factory<RunnerServiceWlanMacs> {
  public final Provider<Toolkit> toolkitProvider;

  /**
   * This is a Dagger DelegateFactory, so its delegate must be set before get runs. Its untyped
   * value is cast to Runner.
   */
  public final DelegateFactory runnerProvider;

  public final HasWifiManager_Factory hasWifiManagerProvider;

  public RunnerServiceWlanMacs_Factory(Provider<Toolkit> toolkitProvider,
      DelegateFactory runnerProvider, HasWifiManager_Factory hasWifiManagerProvider) {
    this.toolkitProvider = toolkitProvider;
    this.runnerProvider = runnerProvider;
    this.hasWifiManagerProvider = hasWifiManagerProvider;
  }

  @Override
  public final RunnerServiceWlanMacs get() {
    return new RunnerServiceWlanMacs(toolkitProvider.get(), (Runner) runnerProvider.get(), hasWifiManagerProvider.get());
  }
}
