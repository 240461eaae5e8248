/*
 * Creates a new RunnerDeviceIdle on each get() call around the Runner from a DelegateFactory,
 * whose delegate must be set before get() runs.
 */
package sos.extra.deviceidle.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.cmd.runner.Runner;

public final class RunnerDeviceIdle_Factory implements Factory<RunnerDeviceIdle> {
  public final DelegateFactory runnerProvider;

  public RunnerDeviceIdle_Factory(DelegateFactory runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override
  public RunnerDeviceIdle get() {
    Runner runner = (Runner) runnerProvider.get();
    return new RunnerDeviceIdle(runner);
  }
}
