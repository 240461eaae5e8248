package sos.extra.android.hidden.app;

import android.app.AppOpsManager;

/**
 * Calls {@link AppOpsManager} operations through a platform-specific delegate,
 * using reflection where the methods are not part of the public API.
 */
public abstract class AppOpsManagerH {

    /**
     * appOpsManager and packageName must be non-null, because getClass() throws
     * NullPointerException before the delegate is reached.
     */
    public static final int checkOp(
            AppOpsManager appOpsManager,
            String appOpsOp,
            int uid,
            String packageName
    ) {
        AppOpsManagerDelegate delegate = AppOpsManagerH__AppOpsManagerHKt.delegate;
        appOpsManager.getClass();
        packageName.getClass();
        return delegate.checkOperation(appOpsManager, appOpsOp, uid, packageName);
    }

    /**
     * appOpsOp and packageName must be non-null, because getClass() throws NullPointerException
     * before the delegate is reached.
     */
    public static final void setMode(
            AppOpsManager appOpsManager,
            String appOpsOp,
            int uid,
            String packageName,
            int mode
    ) {
        AppOpsManagerDelegate delegate = AppOpsManagerH__AppOpsManagerHKt.delegate;
        appOpsOp.getClass();
        packageName.getClass();
        delegate.setMode(appOpsManager, appOpsOp, uid, packageName, mode);
    }
}
