/*
 * Creates the AdbKeyPairProvider by reaching through a pre-bound
 * AndroidKeyStoreAdbKeyPairProvider.Factory to the Context it holds, then constructing an
 * AndroidKeyStoreAdbKeyPairProvider with that Context. No provider is invoked: both the factory
 * and the Context are read from the c field of an InstanceFactory. Each invoke returns a new key
 * pair provider object.
 */
package sos.extra.adb.manager.self.dagger;

import android.content.Context;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import sos.adb.AdbKeyPairProvider;
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider;

public final class DefaultAdbModule$Companion$AdbKeyPairProviderMetroFactory implements Factory<AdbKeyPairProvider> {
    public static final Companion Companion = new Companion();
    public final InstanceFactory keyPairProviderFactory;

    public DefaultAdbModule$Companion$AdbKeyPairProviderMetroFactory(InstanceFactory instanceFactory) {
        this.keyPairProviderFactory = instanceFactory;
    }

    public static final class Companion {
    }

    @Override
    public final Object invoke() {
        Companion companion = Companion;
        AndroidKeyStoreAdbKeyPairProvider.Factory factory = (AndroidKeyStoreAdbKeyPairProvider.Factory) this.keyPairProviderFactory.c;
        companion.getClass();
        factory.getClass();
        // The cast assumes the bound factory is the Impl variant; any other Factory implementation
        // fails here with ClassCastException.
        AndroidKeyStoreAdbKeyPairProvider.MetroFactory metroFactory = ((AndroidKeyStoreAdbKeyPairProvider.Factory.Impl) factory).metroFactory;
        AndroidKeyStoreAdbKeyPairProvider.MetroFactory.Companion companion2 = AndroidKeyStoreAdbKeyPairProvider.MetroFactory.Companion;
        // The Context is read directly from the nested factory's stored instance, and the
        // getClass() call below rejects null.
        Context context = (Context) metroFactory.contextFactory.c;
        companion2.getClass();
        context.getClass();
        return new AndroidKeyStoreAdbKeyPairProvider(context);
    }
}
