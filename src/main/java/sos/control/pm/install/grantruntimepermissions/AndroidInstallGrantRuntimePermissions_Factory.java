/*
 * Supplies an AndroidInstallGrantRuntimePermissions from a PackagePermissions and an
 * UngrantedPermissions.Factory.
 */
package sos.control.pm.install.grantruntimepermissions;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.control.pm.permissions.PackagePermissions;
import sos.extra.android.permission.ungranted.UngrantedPermissions;

public final class AndroidInstallGrantRuntimePermissions_Factory implements Factory<AndroidInstallGrantRuntimePermissions> {
    public final Provider<PackagePermissions> permissionsProvider;
    public final InstanceFactory ungrantedProvider;

    public AndroidInstallGrantRuntimePermissions_Factory(InstanceFactory ungrantedProvider, Provider<PackagePermissions> permissionsProvider) {
        this.permissionsProvider = permissionsProvider;
        this.ungrantedProvider = ungrantedProvider;
    }

    @Override
    public final AndroidInstallGrantRuntimePermissions get() {
        // The permissions provider is resolved per call, whereas the ungranted factory is read
        // from the InstanceFactory's instance field and cast; the two are passed in the reverse
        // order of this factory's constructor.
        return new AndroidInstallGrantRuntimePermissions((PackagePermissions) this.permissionsProvider.get(), (UngrantedPermissions.Factory) this.ungrantedProvider.instance);
    }
}
