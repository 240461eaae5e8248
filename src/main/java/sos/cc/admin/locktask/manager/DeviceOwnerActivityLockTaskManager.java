/*
 * Controls lock task mode for activities when this app is the device owner. canControl checks
 * device ownership through the DevicePolicyManager. startLockTask first makes sure the activity's
 * package is on the admin's lock task allowlist and then starts lock task, while stopLockTask
 * hands off to ActivityLockTaskCompat. Factory.Impl pulls the DevicePolicyManager from its
 * provider, so a manager can exist whose canControl returns false.
 */
package sos.cc.admin.locktask.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import dev.zacsweers.metro.Provider;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import sos.extra.android.hidden.app.admin.DevicePolicyManagerH;

public final class DeviceOwnerActivityLockTaskManager implements LockTaskManager {
    public final DevicePolicyManager devicePolicyManager;
    public final ComponentName adminComponent;

    public DeviceOwnerActivityLockTaskManager(DevicePolicyManager devicePolicyManager,
            ComponentName adminComponent) {
        this.devicePolicyManager = devicePolicyManager;
        this.adminComponent = adminComponent;
    }

    @Override
    public final void stopLockTask(Activity activity) {
        ActivityLockTaskCompat.stopLockTask(activity);
    }

    @Override
    public final void startLockTask(Activity activity) {
        DevicePolicyManager devicePolicyManager = this.devicePolicyManager;
        // Fails with NullPointerException when the provider gave no DevicePolicyManager;
        // canControl returns false in that case, so checking it first avoids the failure.
        devicePolicyManager.getClass();
        Set lockTaskPackageSet = ArraysKt.toSet(
                DevicePolicyManagerH.getLockTaskPackages(devicePolicyManager, adminComponent));
        // Example: allowlist {"p1"} and activity package "p2" give {"p1", "p2"}, which differs, so
        // the list is rewritten; if "p2" were already present the sets would be equal and no
        // policy write would happen.
        Collection resultSet = SetsKt.plus(lockTaskPackageSet, activity.getPackageName());
        if (!lockTaskPackageSet.equals(resultSet)) {
            devicePolicyManager.setLockTaskPackages(adminComponent, (String[]) resultSet.toArray(new String[0]));
        }
        // From API 23 on, startLockTask is called every time; on older releases it is skipped
        // while ActivityManager already reports lock task mode.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.startLockTask();
        } else {
            Object systemService = activity.getSystemService(Context.ACTIVITY_SERVICE);
            systemService.getClass();
            if (!((ActivityManager) systemService).isInLockTaskMode()) {
                activity.startLockTask();
            }
        }
    }

    @Override
    public final boolean canControl() {
        DevicePolicyManager devicePolicyManager = this.devicePolicyManager;
        // The null check makes a manager without a DevicePolicyManager report false instead of
        // throwing.
        return devicePolicyManager != null
                && devicePolicyManager.isDeviceOwnerApp(adminComponent.getPackageName());
    }

    @Override
    public final boolean isLockTaskPermitted(String packageName) {
        // The package name is not consulted: any package counts as permitted exactly when this app
        // is device owner, since startLockTask adds the package to the allowlist itself.
        return canControl();
    }

    public interface Factory {
        DeviceOwnerActivityLockTaskManager create(ComponentName adminComponent);

        public static final class Impl implements Factory {
            public static final Companion Companion = new Companion();
            public final MetroFactory metroFactory;

            public Impl(MetroFactory metroFactory) {
                this.metroFactory = metroFactory;
            }

            /** The DevicePolicyManager comes from the module's provider; it may be null. */
            @Override
            public final DeviceOwnerActivityLockTaskManager create(ComponentName adminComponent) {
                return new DeviceOwnerActivityLockTaskManager(
                        (DevicePolicyManager) metroFactory.provider.invoke(), adminComponent);
            }

            public static final class Companion {}
        }
    }

    public static final class MetroFactory {
        public static final Companion Companion = new Companion();
        public final Provider provider;

        public MetroFactory(Provider devicePolicyManagerMetroFactory) {
            this.provider = devicePolicyManagerMetroFactory;
        }

        public static final class Companion {}
    }
}
