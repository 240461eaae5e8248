package sos.control.pm.install.android;

import android.os.Build;

import sos.control.pm.install.Options;

public abstract class OptionsX {
    public static final int computeInstallFlags(Options options) {
        // Hidden PackageManager install flags: replace existing, allow test, grant runtime permissions.
        int flags = 0x2;

        if (options.allowTest) {
            flags |= 0x4;
        }

        // The replace flag is always set. The grant flag is added only on API 23 and higher.
        if (Build.VERSION.SDK_INT >= 23 && options.grantRuntimePermissions) {
            flags |= 0x100;
        }

        return flags;
    }
}
