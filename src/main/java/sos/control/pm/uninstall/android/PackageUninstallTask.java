/*
 * Runs one uninstall as a callable that returns a status code. If the wrapped uninstaller's
 * blocking helper allows uninstalling, it first confirms the package exists and then runs the
 * shared delegate. Otherwise it passes a message to ThrowHelper2.throwUnsupported.
 */
package sos.control.pm.uninstall.android;

import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function0;

import unnamed.ThrowHelper2;

public final class PackageUninstallTask implements Function0<Integer> {
    public final AndroidPackageUninstaller uninstaller;
    public final String packageName;

    public PackageUninstallTask(
            AndroidPackageUninstaller uninstaller,
            String packageName
    ) {
        this.uninstaller = uninstaller;
        this.packageName = packageName;
    }

    @Override
    public final Integer invoke() {
        BlockingAndroidPackageUninstaller blockingUninstaller = uninstaller.blockingUninstaller;
        PackageManager packageManager = blockingUninstaller.packageManager;

        if (blockingUninstaller.canUninstall()) {
            // getPackageInfo throws before the delegate runs, so an absent package never reaches
            // the uninstall call and this initial value is returned.
            int status = -1;
            try {
                packageManager.getPackageInfo(packageName, 0);
                status = BlockingAndroidPackageUninstaller.delegate.uninstall(blockingUninstaller.context, packageManager, packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
                // Not installed: status stays -1.
            }
            return status;
        }

        ThrowHelper2.throwUnsupported("Uninstall is not supported.");
        return null;
    }
}
