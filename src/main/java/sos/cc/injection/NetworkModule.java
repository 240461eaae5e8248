/*
 * Selects the NetworkChecker implementation by platform level: from API 21 on the modern provider
 * is used, and below it the legacy one. The factory converts both graph providers to javax
 * providers and calls getNetworkChecker, which calls get on the chosen provider only.
 */
package sos.cc.injection;

import android.os.Build;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.interop.javax.JavaxInteropKt;

import sos.net.NetworkChecker;

import unnamed.JavaxFunction0Provider;

public interface NetworkModule {
    Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {

        public static final Companion INSTANCE = new Companion();

        /**
         * Example: on API 19 legacyProvider.get() supplies the checker, and on API 21 or above
         * modernProvider.get() does; the result is cast to NetworkChecker, so a provider yielding
         * another type fails here with ClassCastException.
         */
        public static NetworkChecker getNetworkChecker(JavaxFunction0Provider legacyProvider, JavaxFunction0Provider modernProvider) {
            Object checker = (Build.VERSION.SDK_INT >= 21 ? modernProvider : legacyProvider).get();
            return (NetworkChecker) checker;
        }

        public static final class NetworkCheckerMetroFactory implements Factory<NetworkChecker> {

            public static final NetworkCheckerMetroFactory_Companion Companion = new NetworkCheckerMetroFactory_Companion();
            public final Provider legacyProvider;
            public final Provider modernProvider;

            public NetworkCheckerMetroFactory(Provider legacyProvider, Provider modernProvider) {
                this.legacyProvider = legacyProvider;
                this.modernProvider = modernProvider;
            }

            @Override
            public final NetworkChecker invoke() {
                // Both providers are wrapped on every call, but wrapping alone calls neither of
                // them.
                JavaxFunction0Provider legacy = JavaxInteropKt.asJavaxProvider(this.legacyProvider);
                JavaxFunction0Provider modern = JavaxInteropKt.asJavaxProvider(this.modernProvider);
                return NetworkModule.Companion.getNetworkChecker(legacy, modern);
            }

            public static final class NetworkCheckerMetroFactory_Companion {}
        }
    }
}
