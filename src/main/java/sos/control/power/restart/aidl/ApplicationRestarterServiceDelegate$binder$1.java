/*
 * Binder handed out by ApplicationRestarterServiceDelegate; it checks the MANAGE_POWER permission
 * on every incoming transaction before the Stub dispatches it. Restart requests go to an
 * ApplicationRestarter that is fetched from the delegate's provider at call time.
 */
package sos.control.power.restart.aidl;

import android.os.Parcel;
import android.os.RemoteException;

import sos.control.power.ApplicationRestarter;
import sos.extra.permission.manager.PermissionChecker;

import unnamed.StringBuilders;
import unnamed.TransportCompatHelper;

public final class ApplicationRestarterServiceDelegate$binder$1 extends IApplicationRestarter.Stub {
    public final ApplicationRestarterServiceDelegate $delegate;

    public ApplicationRestarterServiceDelegate$binder$1(ApplicationRestarterServiceDelegate applicationRestarterServiceDelegate) {
        this.$delegate = applicationRestarterServiceDelegate;
    }

    /**
     * Returned for transaction code 0xFFFFFF so clients can check which version they are talking
     * to.
     */
    public int getInterfaceVersion() {
        return 1;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        ApplicationRestarterServiceDelegate applicationRestarterServiceDelegate = this.$delegate;
        // Version queries are checked too; only a GRANTED result from the delegate's
        // PermissionChecker lets the call through to dispatch.
        if (applicationRestarterServiceDelegate.permissionChecker.checkPermission("io.torronix.cc.permission.MANAGE_POWER") == PermissionChecker.Result.GRANTED) {
            return super.onTransact(code, data, reply, flags);
        }
        // The message includes the caller name reported by the checker, so a denial can be traced
        // to the caller.
        TransportCompatHelper.throwSecurityException(StringBuilders.concat("Neither user ", applicationRestarterServiceDelegate.permissionChecker.getCallerName(), " nor current process has io.torronix.cc.permission.MANAGE_POWER."));
        return false;
    }

    @Override // sos.control.power.restart.aidl.IApplicationRestarter
    public void restartApplication(boolean force) {
        ((ApplicationRestarter) this.$delegate.restarterProvider.get()).restartApplication(false);
    }
}
