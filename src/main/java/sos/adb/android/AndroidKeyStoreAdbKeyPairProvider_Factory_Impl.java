/*
 * Implements the key-pair provider's Factory interface by holding an
 * AndroidKeyStoreAdbKeyPairProvider_Factory delegate, which is stored once at construction and
 * never replaced.
 */
package sos.adb.android;

public final class AndroidKeyStoreAdbKeyPairProvider_Factory_Impl implements AndroidKeyStoreAdbKeyPairProvider.Factory {
    public final AndroidKeyStoreAdbKeyPairProvider_Factory delegateFactory;

    public AndroidKeyStoreAdbKeyPairProvider_Factory_Impl(AndroidKeyStoreAdbKeyPairProvider_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
