/*
 * Creates a new RunnerCloseSystemDialogs on each get() call, wrapping whatever Runner the provider
 * supplies at that moment.
 */
package sos.extra.closesystemdialogs.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.cmd.runner.Runner;

public final class RunnerCloseSystemDialogs_Factory implements Factory<RunnerCloseSystemDialogs> {
  /**
   * Dagger's DelegateFactory forwards get() only after its delegate has been set, so that wiring
   * must happen before get() runs.
   */
  public final DelegateFactory runnerProvider;

  public RunnerCloseSystemDialogs_Factory(DelegateFactory runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override
  public RunnerCloseSystemDialogs get() {
    Runner runner = (Runner) runnerProvider.get();
    return new RunnerCloseSystemDialogs(runner);
  }
}
