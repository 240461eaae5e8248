/*
 * Produces the list of command-runner providers for white-label devices. The list holds the one
 * injected runner provider only when Device.isBenqSl2kModel() is true and is empty on every other
 * device, so callers iterating it find no runners there.
 */
package sos.cc.injection;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import java.util.List;

import javax.inject.Provider;

import java.util.ArrayList;

import sos.device.Device;
import sos.extra.cmd.runner.Runner;

import unnamed.JavaxFunction0Provider;

public final class WhitelabelRunnerModule$RunnerMetroFactory implements Factory<List<? extends Provider<? extends Runner>>> {

    public static final Companion Companion = new Companion();

    public final dev.zacsweers.metro.Provider runnerProvider;

    public WhitelabelRunnerModule$RunnerMetroFactory(dev.zacsweers.metro.Provider runnerProvider) {
        this.runnerProvider = runnerProvider;
    }

    @Override
    public final List<? extends Provider<? extends Runner>> invoke() {
        JavaxFunction0Provider provider = JavaxInteropKt.asJavaxProvider(this.runnerProvider);
        // A new mutable list is built on each call; only the provider is added, so the runner
        // itself is created only when a caller calls get.
        List runners = new ArrayList();
        if (Device.isBenqSl2kModel()) {
            runners.add(provider);
        }
        return (List<? extends Provider<? extends Runner>>) runners;
    }

    public static final class Companion {}
}
