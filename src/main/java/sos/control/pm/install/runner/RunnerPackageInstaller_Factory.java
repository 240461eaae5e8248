/*
 * Builds a RunnerPackageInstaller around the Runner taken from a DelegateFactory on every get();
 * that delegate must be set before the first get() call.
 */
package sos.control.pm.install.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.cmd.runner.Runner;

public final class RunnerPackageInstaller_Factory implements Factory<RunnerPackageInstaller> {

    public final DelegateFactory<Runner> runnerProvider;

    public RunnerPackageInstaller_Factory(DelegateFactory<Runner> delegateFactory) {
        this.runnerProvider = delegateFactory;
    }

    @Override
    public RunnerPackageInstaller get() {
        return new RunnerPackageInstaller(this.runnerProvider.get());
    }
}
