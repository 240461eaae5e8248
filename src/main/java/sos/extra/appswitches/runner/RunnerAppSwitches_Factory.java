/*
 * Dagger factory that builds a new RunnerAppSwitches from a Runner and a Toolkit on each get()
 * call.
 */
package sos.extra.appswitches.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerAppSwitches_Factory implements Factory<RunnerAppSwitches> {
  /**
   * The Runner is reached through a DelegateFactory whose delegate Dagger sets after construction.
   * Only the Toolkit comes from a plain provider.
   */
  public final DelegateFactory<Runner> runnerProvider;

  public final Provider<Toolkit> toolkitProvider;

  public RunnerAppSwitches_Factory(DelegateFactory<Runner> runnerProvider,
      Provider<Toolkit> toolkitProvider) {
    this.runnerProvider = runnerProvider;
    this.toolkitProvider = toolkitProvider;
  }

  @Override
  public RunnerAppSwitches get() {
    Runner runner = runnerProvider.get();
    Toolkit toolkit = toolkitProvider.get();
    return new RunnerAppSwitches(runner, toolkit);
  }
}
