/*
 * Base for package-install observers, holding registered observers in insertion order. The factory
 * picks the PackageInstaller-based subclass on API 24 and later, and the broadcast-based API 19
 * subclass otherwise.
 */
package io.torronix.vendor.philips.rc.internal.pm;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashSet;
import java.util.Objects;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class PackageInstallObserver {
    public final LinkedHashSet<Object> observers = new LinkedHashSet<Object>();

    public PackageInstallObserver() {
        SharedFlowKt.MutableSharedFlow(0, 2, BufferOverflow.DROP_OLDEST);
    }

    public static abstract class Factory {
        public static PackageInstallObserver create(Context context) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // requireNonNull turns a null PackageInstaller into a NullPointerException here
                // rather than later.
                return new PackageInstallObserverApi24(Objects.requireNonNull(context.getPackageManager().getPackageInstaller()));
            }

            return new PackageInstallObserverApi19(context);
        }
    }
}
