/*
 * Supplies an AdbSocket.Factory by wrapping the injected provider through JavaxInteropKt.a and
 * handing it to an AdbClientFactory; the provider itself is not invoked in this method.
 */
package sos.extra.adb.manager.self.dagger;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import sos.adb.AdbSocket;

import unnamed.AdbClientFactory;
import unnamed.JavaxFunction0Provider;

public final class DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory implements Factory<AdbSocket.Factory> {
    public static final Companion Companion = new Companion();
    public final Provider provider;

    public DefaultAdbModule$Companion$AdbSocketFactoryMetroFactory(Provider provider) {
        this.provider = provider;
    }

    public static final class Companion {
    }

    @Override
    public final Object invoke() {
        Companion companion = Companion;
        JavaxFunction0Provider javaxFunction0Provider = JavaxInteropKt.a(this.provider);
        companion.getClass();
        // The second argument 1 is the only difference from the interactive socket factory, which
        // wraps its provider the same way and passes 0.
        return new AdbClientFactory(javaxFunction0Provider, 1);
    }
}
