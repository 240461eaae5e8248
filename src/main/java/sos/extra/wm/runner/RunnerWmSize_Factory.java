/*
 * Creates a RunnerWmSize per get() call with the Runner from a DelegateFactory, which must have
 * its delegate set before get() is first called.
 */
package sos.extra.wm.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.cmd.runner.Runner;

public final class RunnerWmSize_Factory implements Factory<RunnerWmSize> {
  public final DelegateFactory<Runner> runnerProvider;

  public RunnerWmSize_Factory(DelegateFactory<Runner> runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override
  public final RunnerWmSize get() {
    return new RunnerWmSize(runnerProvider.get());
  }
}
