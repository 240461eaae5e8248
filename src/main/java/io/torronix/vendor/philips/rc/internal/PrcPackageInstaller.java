/*
 * The constructor accepts a context, package manager and install observer but stores none of them,
 * so instances carry no state.
 */
package io.torronix.vendor.philips.rc.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import io.torronix.vendor.philips.rc.internal.pm.PackageInstallObserver;

public final class PrcPackageInstaller {
    public PrcPackageInstaller(Context context, PackageManager packageManager, PackageInstallObserver packageInstallObserver) {
        super();
    }
}
