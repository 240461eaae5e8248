/*
 * Dagger factory that creates a fresh RunnerPackagePermissions on each get() call.
 */
package sos.control.pm.permissions.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import sos.extra.cmd.runner.Runner;

public final class RunnerPackagePermissions_Factory implements Factory<RunnerPackagePermissions> {
    /**
     * A DelegateFactory, so the Runner it yields can be bound after this factory is built, and
     * get() casts that result to Runner.
     */
    public final DelegateFactory runnerProvider;

    public RunnerPackagePermissions_Factory(DelegateFactory runnerProvider) {
        this.runnerProvider = runnerProvider;
    }

    @Override
    public final RunnerPackagePermissions get() {
        return new RunnerPackagePermissions((Runner) runnerProvider.get());
    }
}
