/*
 * Picks the filter once at class load from the SDK level: 24 and above get PackageManagerApi24,
 * anything lower gets PackageManagerApi19.
 */
package io.torronix.vendor.tpv.scalar;

import android.os.Build;

public abstract class PackageManagerCompat {

    public static final PackageManagerApi api = Build.VERSION.SDK_INT >= 24 ?
            PackageManagerApi24.instance :
            PackageManagerApi19.instance;
}
