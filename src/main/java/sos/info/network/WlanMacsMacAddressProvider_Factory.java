/*
 * Builds a WlanMacsMacAddressProvider from whatever the held provider returns, and asks that
 * provider again on every get().
 */
package sos.info.network;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.id.wlanmac.WlanMacs;

public final class WlanMacsMacAddressProvider_Factory implements Factory<WlanMacsMacAddressProvider> {
    public final Provider macsProvider;

    public WlanMacsMacAddressProvider_Factory(Provider macsProvider) {
        this.macsProvider = macsProvider;
    }

    @NonNull
    @CheckResult
    public WlanMacsMacAddressProvider get() {
        // The cast throws ClassCastException if the provider yields anything other than WlanMacs.
        return new WlanMacsMacAddressProvider((WlanMacs) macsProvider.get());
    }
}
