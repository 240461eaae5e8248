/*
 * Supplies the interactive AdbSocket.Factory by wrapping the injected provider through
 * JavaxInteropKt.a and passing it to AdbClientFactory with mode 0; the provider is not invoked
 * here.
 */
package sos.extra.adb.manager.self.dagger;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import sos.adb.AdbSocket;

import unnamed.AdbClientFactory;
import unnamed.JavaxFunction0Provider;

public final class DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory implements Factory<AdbSocket.Factory> {
    public static final Companion Companion = new Companion();
    public final Provider provider;

    public DefaultAdbModule$Companion$InteractiveAdbSocketFactoryMetroFactory(Provider provider) {
        this.provider = provider;
    }

    public static final class Companion {
    }

    @Override
    public final Object invoke() {
        Companion companion = Companion;
        JavaxFunction0Provider javaxFunction0Provider = JavaxInteropKt.a(this.provider);
        companion.getClass();
        // Mode 0 is what separates this from the non-interactive socket factory, which uses 1.
        return new AdbClientFactory(javaxFunction0Provider, 0);
    }
}
