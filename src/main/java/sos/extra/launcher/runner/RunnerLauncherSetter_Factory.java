/*
 * Dagger factory that builds a new RunnerLauncherSetter on each get call from a Runner and a
 * Toolkit.
 */
package sos.extra.launcher.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerLauncherSetter_Factory implements Factory<RunnerLauncherSetter> {
    /**
     * A DelegateFactory lets the Runner binding be supplied after this factory exists, which
     * Dagger uses to break dependency cycles. Calling get before its delegate is set throws
     * IllegalStateException.
     */
    public final DelegateFactory runnerFactory;

    public final Provider toolkitProvider;

    public RunnerLauncherSetter_Factory(DelegateFactory runnerFactory, Provider toolkitProvider) {
        this.runnerFactory = runnerFactory;
        this.toolkitProvider = toolkitProvider;
    }

    @Override
    public RunnerLauncherSetter get() {
        return new RunnerLauncherSetter((Runner)this.runnerFactory.get(), (Toolkit)this.toolkitProvider.get());
    }
}
