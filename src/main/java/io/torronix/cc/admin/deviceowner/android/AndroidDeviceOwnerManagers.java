package io.torronix.cc.admin.deviceowner.android;

import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;

import unnamed.DispatchFunction;

public abstract class AndroidDeviceOwnerManagers {

    public static AndroidDeviceOwnerManager withLockTaskPackages(AndroidDeviceOwnerManager manager, DispatchFunction block) {
        SetBuilder set = new SetBuilder<>();
        // The block fills the set before the set reaches the wrapper.
        block.invoke(set);

        SetBuilder toMutableSet = SetsKt.b(set);
        return new WithLockTaskPackages(manager, toMutableSet);
    }

    public static AndroidDeviceOwnerManager withSelfLockTaskPackage(AndroidDeviceOwnerManager manager) {
        // Avoids stacking a second self-lock-task wrapper when the manager already is one.
        return manager instanceof WithSelfLockTaskPackage ? manager : new WithSelfLockTaskPackage(manager);
    }
}
