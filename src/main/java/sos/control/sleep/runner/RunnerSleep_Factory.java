/*
 * Builds a RunnerSleep for injection from a Runner and a Toolkit, both resolved from providers on
 * each get() call.
 */
package sos.control.sleep.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerSleep_Factory implements Factory<RunnerSleep> {
  /**
   * The Runner comes through a DelegateFactory, so its delegate must be set before get() is
   * called.
   */
  public final DelegateFactory runnerProvider;

  public final Provider toolkitProvider;

  public RunnerSleep_Factory(DelegateFactory runnerProvider, Provider toolkitProvider) {
    this.runnerProvider = runnerProvider;
    this.toolkitProvider = toolkitProvider;
  }

  @Override
  public RunnerSleep get() {
    Runner runner = (Runner) runnerProvider.get();
    Toolkit toolkit = (Toolkit) toolkitProvider.get();
    return new RunnerSleep(runner, toolkit);
  }
}
