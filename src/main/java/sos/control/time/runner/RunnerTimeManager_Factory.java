/*
 * Dagger factory that builds a new RunnerTimeManager on every get() call from a Runner and a
 * Toolkit.
 */
package sos.control.time.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerTimeManager_Factory implements Factory<RunnerTimeManager> {
  public final DelegateFactory runnerProvider;

  public final Provider toolkitProvider;

  public RunnerTimeManager_Factory(DelegateFactory runnerProvider, Provider toolkitProvider) {
    this.runnerProvider = runnerProvider;
    this.toolkitProvider = toolkitProvider;
  }

  @Override
  public RunnerTimeManager get() {
    // Both providers are raw types, so each value is cast here; the runner comes through a
    // DelegateFactory, whose delegate has to be set before get() runs.
    return new RunnerTimeManager((Runner) runnerProvider.get(), (Toolkit) toolkitProvider.get());
  }
}
