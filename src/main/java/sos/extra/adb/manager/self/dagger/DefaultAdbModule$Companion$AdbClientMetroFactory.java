/*
 * Builds an AdbClient from the client returned by adbClientProvider, changing only the
 * authenticator factory to a DefaultAuthenticatorFactory built with false; each invoke call
 * returns a new AdbClient.
 */
package sos.extra.adb.manager.self.dagger;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import sos.adb.AdbClient;

import unnamed.DefaultAuthenticatorFactory;

public final class DefaultAdbModule$Companion$AdbClientMetroFactory implements Factory<AdbClient> {
    public static final Companion Companion = new Companion();
    public final Provider adbClientProvider;

    public DefaultAdbModule$Companion$AdbClientMetroFactory(Provider provider) {
        this.adbClientProvider = provider;
    }

    public static final class Companion {
    }

    @Override
    public final Object invoke() {
        Companion companion = Companion;
        AdbClient instance = (AdbClient) this.adbClientProvider.invoke();
        companion.getClass();
        // getClass() only forces a NullPointerException if the provider returned null, before the
        // builder reads the client.
        instance.getClass();
        AdbClient.Builder builder = new AdbClient.Builder(instance);
        // The assignment after the copy-constructor overrides whatever authenticator factory the
        // source client carried.
        builder.authenticatorFactory = new DefaultAuthenticatorFactory(false);
        return new AdbClient(builder);
    }
}
