/*
 * Uninstalls another package synchronously, blocking the calling thread until a numeric status is
 * available. A delegate is chosen once by API level to do the work. From API 21 it goes through
 * PackageInstaller and an intent-sender receiver. Below that it calls a hidden PackageManager
 * deletePackage method by reflection and waits on a one-slot queue. Each instance holds the
 * context, package manager and device policy manager that callers hand to the delegate, and
 * isUninstallSupported decides per API level whether this process may uninstall. MetroFactory
 * builds instances from injected providers.
 */
package sos.control.pm.uninstall.android;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Result;
import kotlin.ResultKt;

import sos.cc.injection.AndroidModule;
import sos.extra.android.hidden.content.pm.LegacyPackageDeleteObserver;
import sos.extra.android.hidden.content.pm.PackageManagerH;
import sos.extra.android.permission.PermissionX;
import sos.extra.localintentreceiver.LocalIntentReceiver;
import sos.extra.localintentreceiver.LocalIntentReceivers;

import unnamed.IndexedLambda;
import unnamed.ThreadInterrupts;

public final class BlockingAndroidPackageUninstaller {
    public static final Companion Companion = new Companion();
    /**
     * Picked once at class load from the running SDK level, so every instance shares the same
     * strategy.
     */
    public static final Delegate delegate = (Build.VERSION.SDK_INT >= 21)
            ? new Modern()
            : new Legacy();

    public final DevicePolicyManager devicePolicyManager;
    public final PackageManager packageManager;

    public final Context context;

    public BlockingAndroidPackageUninstaller(
            Context context,
            PackageManager packageManager,
            DevicePolicyManager devicePolicyManager
    ) {
        this.context = context;
        this.packageManager = packageManager;
        this.devicePolicyManager = devicePolicyManager;
    }

    public static boolean isPrivilegedUid() {
        int uid = android.os.Process.myUid();
        // root, system, shell
        return (uid == 0) || (uid == 1000) || (uid == 2000);
    }

    /**
     * Below API 25 any caller is accepted. API 25 and 26 require a root, system or shell uid. API
     * 27 also accepts a granted MANAGE_PROFILE_AND_DEVICE_OWNERS permission. API 28 and later also
     * accept being the device owner app; a null device policy manager only removes that last
     * route.
     */
    public final boolean isUninstallSupported() {
        // Who may uninstall other packages differs by API level.
        if (Build.VERSION.SDK_INT >= 28) {
            return isPrivilegedUid() || PermissionX.isGranted(context, "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS")
                    || ((devicePolicyManager != null) && devicePolicyManager.isDeviceOwnerApp(context.getPackageName()));
        } else if (Build.VERSION.SDK_INT >= 27) {
            return isPrivilegedUid() || PermissionX.isGranted(context, "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS");
        } else if (Build.VERSION.SDK_INT >= 25) {
            return isPrivilegedUid();
        } else {
            return true;
        }
    }

    public interface Delegate {
        int uninstall(
                Context context,
                PackageManager packageManager,
                String packageName
        );
    }

    public static final class MetroFactory implements Factory<BlockingAndroidPackageUninstaller> {
        public static final Companion Companion = new Companion();

        public final InstanceFactory contextFactory;
        public final Provider packageManagerProvider;
        public final Provider devicePolicyManagerProvider;

        public MetroFactory(
                InstanceFactory contextFactory,
                AndroidModule.PackageManagerMetroFactory packageManagerProvider,
                AndroidModule.DevicePolicyManagerMetroFactory devicePolicyManagerProvider
        ) {
            this.contextFactory = contextFactory;
            this.packageManagerProvider = packageManagerProvider;
            this.devicePolicyManagerProvider = devicePolicyManagerProvider;
        }

        @Override
        public final BlockingAndroidPackageUninstaller invoke() {
            // The context comes straight from the instance factory, while both managers are
            // fetched from their providers on every invoke, so each built instance gets whatever
            // the providers return at that moment.
            Context context = (Context) contextFactory.c;
            PackageManager packageManager = (PackageManager) packageManagerProvider.invoke();
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) devicePolicyManagerProvider.invoke();
            return new BlockingAndroidPackageUninstaller(context, packageManager, devicePolicyManager);
        }

        public static final class Companion {
        }
    }

    public static final class Modern implements Delegate {
        @Override
        public final int uninstall(
                Context context,
                PackageManager packageManager,
                String packageName
        ) {
            int status;

            PackageInstaller packageInstaller = packageManager.getPackageInstaller();
            try (LocalIntentReceiver receiver = LocalIntentReceivers.create(context)) {
                packageInstaller.uninstall(packageName, receiver.getIntentSender());
                LocalIntentReceiver.Result result = receiver.getResult();
                Intent data = result.intent;
                // The result intent carries the legacy status code, and a missing extra yields 0.
                // The try-with-resources closes the receiver once the status is read, whether that
                // succeeds or throws.
                status = data.getIntExtra("android.content.pm.extra.LEGACY_STATUS", 0);
            }

            return status;
        }
    }

    public static final class Legacy implements Delegate {
        @Override
        public final int uninstall(
                Context context,
                PackageManager packageManager,
                String packageName
        ) {
            // Capacity one. The thread later blocks on this queue until a Result is placed in it,
            // either by the callback built around it or by the failure path below.
            LinkedBlockingQueue queue = new LinkedBlockingQueue<>(1);

            try {
                IndexedLambda callback = new IndexedLambda(1, queue);

                try {
                    Object deletePackage = PackageManagerH.deletePackage.getValue();
                    ((Method) deletePackage).invoke(packageManager, packageName, new LegacyPackageDeleteObserver(callback), 0);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflective wrapper so the exception thrown inside deletePackage
                    // itself is what ends up in the failed Result.
                    Throwable cause = e.getTargetException();
                    throw cause;
                }
            } catch (Throwable throwable) {
                // Any failure, including one while looking up the hidden method, is stored as a
                // failed Result so that take() below has something to return.
                Result.Failure failure = new Result.Failure(throwable);
                queue.offer(new Result(failure));
            }

            Result result;
            try {
                result = (Result) queue.take();
            } catch (InterruptedException ex) {
                // An interrupt is passed on through ThreadInterrupts, and the method then gives up
                // with status 0.
                ThreadInterrupts.propagate(ex);
                return 0;
            }

            Object value = result.value;
            // Rethrows a stored failure; otherwise the stored value is the numeric status code.
            ResultKt.throwOnFailure(value);
            return ((Number) value).intValue();
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
