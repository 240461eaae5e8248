/*
 * Finds the intent that opens a package's launcher activity and throws when there is none.
 * resolveLaunchIntent asks the PackageManager for a leanback entry first and then the ordinary
 * one. The instance keeps the PackageManager and package name, and holds the intent in a lazy
 * value that is computed on first use and then reused.
 */
package sos.extra.launchintent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.ThunkDispatcher;

public final class FrontDoor {
    public final PackageManager packageManager;
    public final String packageName;
    public final Lazy launchIntentLazy;

    public FrontDoor(PackageManager packageManager, String packageName) {
        packageName.getClass();
        this.packageManager = packageManager;
        this.packageName = packageName;
        // With LazyThreadSafetyMode.NONE there is no locking: the value is computed on the first
        // getValue and cached, and access from several threads at once is not guarded.
        this.launchIntentLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ThunkDispatcher(1, this));
    }

    public final Intent requireLaunchIntent() {
        Intent value = (Intent) this.launchIntentLazy.getValue();
        // A null value means neither lookup found a launchable activity, and the package name
        // becomes the exception message.
        if (value == null) {
            throw new ActivityNotFoundException(this.packageName);
        }
        return value;
    }

    // Prefers the leanback launcher entry on devices that support it.
    public static Intent resolveLaunchIntent(FrontDoor frontDoor) {
        String packageName = frontDoor.packageName;
        PackageManager packageManager = frontDoor.packageManager;
        Intent leanbackIntent = null;
        // getLeanbackLaunchIntentForPackage exists only from API 21, so the version is checked
        // before the feature.
        if (Build.VERSION.SDK_INT >= 21 && packageManager.hasSystemFeature("android.software.leanback")) {
            leanbackIntent = packageManager.getLeanbackLaunchIntentForPackage(packageName);
        }
        if (leanbackIntent == null) {
            leanbackIntent = packageManager.getLaunchIntentForPackage(packageName);
        }
        if (leanbackIntent != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a Context that is not an
            // Activity.
            return leanbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return null;
    }

    public FrontDoor(Context context) {
        this(packageManagerOf(context), packageNameOf(context));
    }

    private static PackageManager packageManagerOf(Context context) {
        // getClass() here and in the other files is a null check that throws NullPointerException.
        context.getClass();
        PackageManager packageManager = context.getPackageManager();
        packageManager.getClass();
        return packageManager;
    }

    private static String packageNameOf(Context context) {
        String packageName = context.getPackageName();
        packageName.getClass();
        return packageName;
    }
}
