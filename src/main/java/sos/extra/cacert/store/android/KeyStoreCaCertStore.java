/*
 * Answers whether a certificate is installed by looking it up in the Android CA key store, which
 * is loaded once on first use.
 */
package sos.extra.cacert.store.android;

import dev.zacsweers.metro.internal.Factory;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import sos.extra.cacert.store.CaCertStore;


public final class KeyStoreCaCertStore implements CaCertStore {
    /**
     * NONE mode puts no locking around the first load. If loading throws, the value stays unset
     * and the next access tries again.
     */
    public final Lazy keyStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
        try {
            KeyStore store = KeyStore.getInstance("AndroidCAStore");
            // This store is read from the device, so load takes no stream or password.
            store.load(null, null);
            return store;
        } catch (java.io.IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    });

    @Override
    public boolean isInstalled(X509Certificate cert) {
        try {
            // getCertificateAlias returns the alias of a matching entry or null, so a non-null
            // result means the certificate is present.
            return ((KeyStore) this.keyStore.getValue()).getCertificateAlias(cert) != null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class MetroFactory implements Factory<KeyStoreCaCertStore> {
        public static final MetroFactory INSTANCE = new MetroFactory();

        @Override
        public final KeyStoreCaCertStore invoke() {
            return new KeyStoreCaCertStore();
        }
    }
}
