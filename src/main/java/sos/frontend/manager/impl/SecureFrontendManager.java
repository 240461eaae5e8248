/*
 * Puts a guard step in front of CallingFrontendManager. Each request invokes permissionGuard
 * first, discards its result, and then forwards unchanged. If the guard throws, the UID check and
 * the action never run.
 */
package sos.frontend.manager.impl;

import android.os.Bundle;

import sos.frontend.manager.FrontendManager;

import unnamed.AppFilePathProvider;

public final class SecureFrontendManager implements FrontendManager {
    public static final Companion Companion = new Companion();
    public final CallingFrontendManager callingManager;
    public final AppFilePathProvider permissionGuard;

    public static final class Companion {
    }

    public SecureFrontendManager(CallingFrontendManager callingManager, AppFilePathProvider appFilePathProvider) {
        this.callingManager = callingManager;
        this.permissionGuard = appFilePathProvider;
    }

    @Override
    public final void takeOver(String packageName, Bundle bundle) {
        // Because the guard runs first, it runs before the calling-UID check and before any
        // identity is cleared.
        this.permissionGuard.invoke();
        this.callingManager.takeOver(packageName, bundle);
    }

    @Override
    public final void setHomeActivity(String packageName, String className, Bundle bundle) {
        this.permissionGuard.invoke();
        this.callingManager.setHomeActivity(packageName, className, bundle);
    }

    @Override
    public final void tuneSystem(String packageName, Bundle bundle) {
        this.permissionGuard.invoke();
        this.callingManager.tuneSystem(packageName, bundle);
    }
}
