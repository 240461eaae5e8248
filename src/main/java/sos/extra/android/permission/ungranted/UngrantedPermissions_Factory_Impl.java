/*
 * Each create call fetches a value from the delegate's stored package-manager factory and pairs it
 * with the caller's package name in a new UngrantedPermissions.
 */
package sos.extra.android.permission.ungranted;

public final class UngrantedPermissions_Factory_Impl implements UngrantedPermissions.Factory {

    public final UngrantedPermissions_Factory delegateFactory;

    public UngrantedPermissions_Factory_Impl(UngrantedPermissions_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public UngrantedPermissions create(String packageName) {
        return new UngrantedPermissions(delegateFactory.packageManagerFactory.get(), packageName);
    }

}
