/*
 * Supplies JavaMacAddressProvider objects through one shared factory reached by getInstance().
 * Each get() builds a new provider that needs no dependencies.
 */
package sos.info.network;

import androidx.annotation.NonNull;

import dagger.internal.Factory;

public final class JavaMacAddressProvider_Factory implements Factory<JavaMacAddressProvider> {

    @NonNull
    public static JavaMacAddressProvider_Factory getInstance() {
        return InstanceHolder.instance;
    }

    //region Factory
    @Override
    public Object get() {
        // Returns a new provider on each call, but the declared type is Object, so callers must
        // cast the result.
        return new JavaMacAddressProvider();
    }
    //endregion

    //region Instance holder
    public static abstract class InstanceHolder {
        public static final JavaMacAddressProvider_Factory instance = new JavaMacAddressProvider_Factory();
    }
    //endregion
}
