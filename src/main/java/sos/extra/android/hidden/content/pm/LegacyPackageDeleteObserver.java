/*
 * Adapts the platform package-deletion observer to a Kotlin callback, forwarding each deletion
 * report as the package name and return code.
 */
package sos.extra.android.hidden.content.pm;

import android.content.pm.IPackageDeleteObserver;
import android.os.RemoteException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LegacyPackageDeleteObserver extends IPackageDeleteObserver.Stub {

    public final Function2 callback;

    public LegacyPackageDeleteObserver(Function2<? super String, ? super Integer, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void packageDeleted(String packageName, int returnCode) {
        // The constructor accepts a null callback, and in that case every report is silently
        // dropped here.
        if (callback == null) {
            return;
        }
        try {
            // Never taken; lets the compiler accept the RemoteException handler below.
            if (false) {
                throw (RemoteException) null;
            }
            callback.invoke(packageName, returnCode);
        } catch (RemoteException e) {
        }
    }

}
