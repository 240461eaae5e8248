/*
 * Builds a RunnerRebooter around a Runner resolved through a DelegateFactory, creating one per
 * get().
 */
package sos.control.power.reboot.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.cmd.runner.Runner;

public final class RunnerRebooter_Factory implements Factory<RunnerRebooter> {
  public final DelegateFactory<Runner> runnerProvider;

  public RunnerRebooter_Factory(DelegateFactory<Runner> runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override
  public RunnerRebooter get() {
    // The delegate must already be assigned when this runs.
    return new RunnerRebooter(runnerProvider.get());
  }
}
