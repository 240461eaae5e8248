/*
 * Enforces that a caller acts only on a package registered to its own UID. Each method resolves
 * the package's UID and compares it with Binder.getCallingUid, rejecting a mismatch with
 * SecurityException. Only then does it clear the calling identity and run the request on
 * CompositeFrontendManager. The identity is restored in a finally block.
 */
package sos.frontend.manager.impl;

import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;

import sos.extra.android.hidden.content.pm.PackageUids;
import sos.frontend.manager.FrontendManager;

/**
 * Lets a caller act only on its own package, then runs the request with the service's identity.
 */
public final class CallingFrontendManager implements FrontendManager {
    public final PackageManager packageManager;
    public final CompositeFrontendManager compositeManager;

    public CallingFrontendManager(PackageManager packageManager, CompositeFrontendManager compositeManager) {
        this.packageManager = packageManager;
        this.compositeManager = compositeManager;
    }

    /** The package's UID; a package that is not installed cannot be the caller's own. */
    private int uidOf(String packageName) {
        try {
            return PackageUids.getPackageUid(packageManager, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException becomes SecurityException, so callers see one failure type
            // for both an unknown package and a foreign one.
            throw new SecurityException(e);
        }
    }

    @Override
    public final void takeOver(String packageName, Bundle bundle) {
        int uid = uidOf(packageName);
        // For example, a caller with UID 10050 naming a package whose UID is 10060 is refused
        // before any work is done.
        if (Binder.getCallingUid() != uid) {
            throw new SecurityException();
        }
        // The lookup and the check run before the identity is cleared. The finally block restores
        // the caller's identity even when the composite throws, so later code on this binder
        // thread does not keep the service's identity.
        long identity = Binder.clearCallingIdentity();
        try {
            compositeManager.takeOver(packageName, bundle);
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    @Override
    public final void setHomeActivity(String packageName, String className, Bundle bundle) {
        int uid = uidOf(packageName);
        if (Binder.getCallingUid() != uid) {
            throw new SecurityException();
        }
        long identity = Binder.clearCallingIdentity();
        try {
            compositeManager.setHomeActivity(packageName, className, bundle);
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    @Override
    public final void tuneSystem(String packageName, Bundle bundle) {
        int uid = uidOf(packageName);
        if (Binder.getCallingUid() != uid) {
            throw new SecurityException();
        }
        long identity = Binder.clearCallingIdentity();
        try {
            compositeManager.tuneSystem(packageName, bundle);
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }
}
