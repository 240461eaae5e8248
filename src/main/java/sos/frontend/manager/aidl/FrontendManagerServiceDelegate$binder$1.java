/*
 * Serves as the binder of FrontendManagerServiceDelegate. Every incoming transaction first asks
 * the delegate's PermissionChecker for the SETUP_FRONTEND permission. Only if the result is
 * GRANTED does the Stub dispatch the call to the methods below. Each method null-checks its
 * arguments, fetches a FrontendManager from the delegate's provider, and forwards. The variants
 * without options pass Bundle.EMPTY, so both forms of a call reach the same FrontendManager
 * method.
 */
package sos.frontend.manager.aidl;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import sos.extra.permission.manager.PermissionChecker;
import sos.frontend.manager.FrontendManager;

import unnamed.TransportCompatHelper;
import unnamed.StringBuilders;

public final class FrontendManagerServiceDelegate$binder$1 extends IFrontendManager.Stub {
    public final FrontendManagerServiceDelegate delegate;

    public FrontendManagerServiceDelegate$binder$1(FrontendManagerServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getInterfaceVersion() {
        // This is the value the Stub returns for transaction 16777215.
        return 1;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Null check: a missing parcel fails with NullPointerException before any permission
        // lookup.
        data.getClass();
        PermissionChecker permissionChecker = this.delegate.permissionChecker;
        // The check runs before super.onTransact, so even the version query and unknown codes need
        // the permission.
        PermissionChecker.Result result = permissionChecker.check("io.torronix.cc.permission.SETUP_FRONTEND");
        if (result == PermissionChecker.Result.GRANTED) {
            return super.onTransact(code, data, reply, flags);
        }
        // The message names the calling user from the checker. The false below is reached only if
        // this helper returns instead of throwing.
        TransportCompatHelper.throwSecurityException(StringBuilders.concat("Neither user ", permissionChecker.getCallingUser(), " nor current process has io.torronix.cc.permission.SETUP_FRONTEND."));
        return false;
    }

    @Override
    public final void setHomeActivity(ComponentName componentName) {
        Bundle bundle = Bundle.EMPTY;
        // The Stub can decode a null ComponentName from the wire, and here it fails with
        // NullPointerException. The package and class names are checked the same way.
        componentName.getClass();
        // The provider is asked on every call, and the result is not kept in a field.
        FrontendManager frontendManager = (FrontendManager) this.delegate.frontendManagerProvider.get();
        String packageName = componentName.getPackageName();
        packageName.getClass();
        String className = componentName.getClassName();
        className.getClass();
        frontendManager.setHomeActivity(packageName, className, bundle);
    }

    @Override
    public final void setHomeActivityWithOptions(ComponentName componentName, Bundle bundle) {
        componentName.getClass();
        // The options bundle is required here, unlike the EMPTY default used by setHomeActivity.
        bundle.getClass();
        FrontendManager frontendManager = (FrontendManager) this.delegate.frontendManagerProvider.get();
        String packageName = componentName.getPackageName();
        packageName.getClass();
        String className = componentName.getClassName();
        className.getClass();
        frontendManager.setHomeActivity(packageName, className, bundle);
    }

    @Override
    public final void takeOver(String packageName) {
        Bundle bundle = Bundle.EMPTY;
        packageName.getClass();
        ((FrontendManager) this.delegate.frontendManagerProvider.get()).takeOver(packageName, bundle);
    }

    @Override
    public final void takeOverWithOptions(String packageName, Bundle bundle) {
        packageName.getClass();
        bundle.getClass();
        ((FrontendManager) this.delegate.frontendManagerProvider.get()).takeOver(packageName, bundle);
    }

    @Override
    public final void tuneSystem(String packageName) {
        Bundle bundle = Bundle.EMPTY;
        packageName.getClass();
        ((FrontendManager) this.delegate.frontendManagerProvider.get()).tuneSystem(packageName, bundle);
    }

    @Override
    public final void tuneSystemWithOptions(String packageName, Bundle bundle) {
        packageName.getClass();
        bundle.getClass();
        ((FrontendManager) this.delegate.frontendManagerProvider.get()).tuneSystem(packageName, bundle);
    }
}
