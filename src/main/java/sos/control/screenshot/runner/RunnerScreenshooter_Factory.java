/*
 * Builds a RunnerScreenshooter for injection by resolving a Runner and a DisplayManager from the
 * two providers on each get() call, then constructing a new instance from them.
 */
package sos.control.screenshot.runner;

import android.hardware.display.DisplayManager;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_DisplayManagerFactory;
import sos.extra.cmd.runner.Runner;

public final class RunnerScreenshooter_Factory implements Factory<RunnerScreenshooter> {
  /**
   * A DelegateFactory is used so the Runner binding can be wired after this factory exists, for
   * example to break a dependency cycle. Calling get() before its delegate is set fails.
   */
  public final DelegateFactory runnerProvider;

  public final AndroidModule_DisplayManagerFactory displayManagerProvider;

  public RunnerScreenshooter_Factory(DelegateFactory runnerProvider,
      AndroidModule_DisplayManagerFactory displayManagerProvider) {
    this.runnerProvider = runnerProvider;
    this.displayManagerProvider = displayManagerProvider;
  }

  @Override
  public RunnerScreenshooter get() {
    Runner runner = (Runner) runnerProvider.get();
    DisplayManager manager = (DisplayManager) displayManagerProvider.get();
    return new RunnerScreenshooter(runner, manager);
  }
}
