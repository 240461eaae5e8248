package io.torronix.cc.admin.deviceowner.android;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public abstract class AndroidDeviceOwnerManagers {

    public static AndroidDeviceOwnerManager withLockTaskPackages(AndroidDeviceOwnerManager manager, Function1 block) {
        Set set = SetsKt.createSetBuilder();
        // The block fills the set before the set reaches the wrapper.
        block.invoke(set);

        Set toMutableSet = SetsKt.build(set);
        return new WithLockTaskPackages(manager, toMutableSet);
    }

    /**
     * The manager as the graph hands it out: this app's own package always stays a lock task
     * package, and no other package is added.
     */
    public static AndroidDeviceOwnerManager wrap(AndroidDeviceOwnerManager manager) {
        return withLockTaskPackages(withSelfLockTaskPackage(manager), set -> null);
    }

    public static AndroidDeviceOwnerManager withSelfLockTaskPackage(AndroidDeviceOwnerManager manager) {
        // Avoids stacking a second self-lock-task wrapper when the manager already is one.
        return manager instanceof WithSelfLockTaskPackage ? manager : new WithSelfLockTaskPackage(manager);
    }
}
