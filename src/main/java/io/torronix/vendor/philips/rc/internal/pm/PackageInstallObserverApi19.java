/*
 * Pre-API-24 observer; construction ignores the context and builds a package-update receiver bound
 * to this instance.
 */
package io.torronix.vendor.philips.rc.internal.pm;

import android.content.Context;

public final class PackageInstallObserverApi19 extends PackageInstallObserver {
    public PackageInstallObserverApi19(Context unused) {
        super();

        new PackageInstallObserverApi19$packageUpdateReceiver$1(this);
    }
}
