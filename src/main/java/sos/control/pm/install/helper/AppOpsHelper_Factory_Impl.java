/*
 * Implements AppOpsHelper.Factory by keeping the AppOpsHelper_Factory that holds the providers.
 */
package sos.control.pm.install.helper;

public final class AppOpsHelper_Factory_Impl implements AppOpsHelper.Factory {
    public final AppOpsHelper_Factory delegateFactory;

    public AppOpsHelper_Factory_Impl(AppOpsHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
