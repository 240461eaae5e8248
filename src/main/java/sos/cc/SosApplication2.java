/*
 * Application subclass that calls AndroidTzdbZoneRulesCompat.init only below API 29.
 */
package sos.cc;

import android.os.Build;

public final class SosApplication2 extends SosApplication {
    @Override
    public final void initTimeZoneRules() {
        // E.g. API 27 with minSdk 21 initializes, API 27 with minSdk 26 skips, and anything below
        // API 26 initializes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getApplicationInfo().minSdkVersion < Build.VERSION_CODES.O))
        {
            AndroidTzdbZoneRulesCompat.INSTANCE.init(this);
        }
    }
}
