/*
 * Dagger factory that builds a new RunnerSetStreamVolume on each get from a Toolkit provider and a
 * Runner obtained through a DelegateFactory.
 */
package sos.control.volume.runner;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerSetStreamVolume_Factory implements Factory<RunnerSetStreamVolume> {

    public final Provider toolkitProvider;
    public final DelegateFactory runnerFactory;

    /**
     * Parameters arrive runner first, then toolkit, the reverse of the field order, so callers
     * must pass them in this order.
     */
    public RunnerSetStreamVolume_Factory(DelegateFactory runnerFactory, Provider toolkitProvider) {
        this.toolkitProvider = toolkitProvider;
        this.runnerFactory = runnerFactory;
    }

    @Override
    public RunnerSetStreamVolume get() {
        // The toolkit is read into a local first, so it is fetched before the runner even though
        // the constructor takes the runner first.
        Toolkit toolkit = (Toolkit)toolkitProvider.get();
        return new RunnerSetStreamVolume(
                (Runner)runnerFactory.get(),
                toolkit
        );
    }
}
