/*
 * Assembles the AdbClient used for interactive sessions from three provided parts: the
 * application's ApplicationInfo, a key pair provider and an authenticator factory. All three
 * providers are invoked first, null-checked, and then set on a fresh AdbClient.Builder. A debug
 * hook is added only when the application's flags mark it debuggable, so release and debug builds
 * produce clients with different builder settings.
 */
package sos.extra.adb.manager.self.dagger;

import android.content.pm.ApplicationInfo;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;

import sos.adb.AdbClient;
import sos.adb.AdbKeyPairProvider;
import sos.adb.Authenticator;

import unnamed.ReportTransformerAdapter;

public final class DefaultAdbModule$Companion$InteractiveAdbClientMetroFactory implements Factory<AdbClient> {
    public static final Companion Companion = new Companion();
    public final Provider applicationInfoProvider;
    public final Provider keyPairProviderProvider;
    public final Provider authenticatorFactoryProvider;

    public DefaultAdbModule$Companion$InteractiveAdbClientMetroFactory(Provider applicationInfoProvider, Provider keyPairProviderProvider, Provider authenticatorFactoryProvider) {
        this.applicationInfoProvider = applicationInfoProvider;
        this.keyPairProviderProvider = keyPairProviderProvider;
        this.authenticatorFactoryProvider = authenticatorFactoryProvider;
    }

    public static final class Companion {
    }

    @Override
    public final Object invoke() {
        Companion companion = Companion;
        ApplicationInfo applicationInfo = (ApplicationInfo) this.applicationInfoProvider.invoke();
        AdbKeyPairProvider adbKeyPairProvider = (AdbKeyPairProvider) this.keyPairProviderProvider.invoke();
        Authenticator.Factory factory = (Authenticator.Factory) this.authenticatorFactoryProvider.invoke();
        companion.getClass();
        applicationInfo.getClass();
        adbKeyPairProvider.getClass();
        factory.getClass();
        // Unlike the other client factory, this builder starts empty rather than from an existing
        // client.
        AdbClient.Builder builder = new AdbClient.Builder();
        // Example: flags 0x2 gives (0x2 & 2) = 2, so the hook is set; flags 0x0 gives 0 and it is
        // skipped.
        int flags = applicationInfo.flags;
        // Only for debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE).
        if ((flags & 2) != 0) {
            builder.debugHook = new ReportTransformerAdapter();
        }
        // Key pair provider and authenticator factory are set on every path, whether or not the
        // debug hook was added.
        builder.keyPairProvider = adbKeyPairProvider;
        builder.authenticatorFactory = factory;
        return new AdbClient(builder);
    }
}
