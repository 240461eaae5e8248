/*
 * Holds a dagger InstanceFactory in a final field set by the constructor; the _Impl class keeps an
 * instance of this class as its delegate.
 */
package sos.adb.android;

import dagger.internal.InstanceFactory;

public final class AndroidKeyStoreAdbKeyPairProvider_Factory {

    public final InstanceFactory instanceFactory;

    public AndroidKeyStoreAdbKeyPairProvider_Factory(InstanceFactory instanceFactory) {
        this.instanceFactory = instanceFactory;
    }
}
