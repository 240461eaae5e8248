/*
 * Dagger factory that keeps providers for a Runner and a Toolkit and builds
 * RunnerStatusBarVisibility from them. Nothing is resolved at construction; each get() asks both
 * providers afresh, runner first, then toolkit.
 */
package sos.extra.statusbarvisibility.runner;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerStatusBarVisibility_Factory implements Factory<RunnerStatusBarVisibility> {
  public final Provider<Runner> runnerProvider;

  public final Provider<Toolkit> toolkitProvider;

  public RunnerStatusBarVisibility_Factory(Provider<Runner> runnerProvider, Provider<Toolkit> toolkitProvider) {
    this.runnerProvider = runnerProvider;
    this.toolkitProvider = toolkitProvider;
  }

  /** Each call builds a new RunnerStatusBarVisibility over the current runner and toolkit. */
  @Override
  public RunnerStatusBarVisibility get() {
    return new RunnerStatusBarVisibility(runnerProvider.get(), toolkitProvider.get());
  }
}
