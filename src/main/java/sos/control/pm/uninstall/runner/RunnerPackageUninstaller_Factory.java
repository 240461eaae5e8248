/*
 * Dagger factory that builds a new RunnerPackageUninstaller on each get(), using the Runner from a
 * DelegateFactory.
 */
package sos.control.pm.uninstall.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.cmd.runner.Runner;

public final class RunnerPackageUninstaller_Factory implements Factory<RunnerPackageUninstaller> {
    /**
     * DelegateFactory lets the Runner binding be set after construction, and get() must not run
     * before that delegate is set.
     */
    public final DelegateFactory runnerProvider;

    public RunnerPackageUninstaller_Factory(DelegateFactory runnerProvider) {
        this.runnerProvider = runnerProvider;
    }

    @Override
    public final RunnerPackageUninstaller get() {
        return new RunnerPackageUninstaller((Runner) runnerProvider.get());
    }
}
