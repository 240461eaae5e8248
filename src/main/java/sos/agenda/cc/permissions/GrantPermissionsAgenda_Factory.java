/*
 * Builds GrantPermissionsAgenda from the context, the package permissions, the permission grant
 * attempts and an UngrantedPermissions.Factory. Two of the four inputs sit in InstanceFactory
 * fields, which hold a fixed bound object, so every get passes those same two objects while the
 * two javax providers are resolved again.
 */
package sos.agenda.cc.permissions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.control.pm.permissions.PackagePermissions;
import sos.extra.android.permission.attempt.PermissionGrantAttempts;
import sos.extra.android.permission.ungranted.UngrantedPermissions;

public final class GrantPermissionsAgenda_Factory implements Factory<GrantPermissionsAgenda> {
  public final InstanceFactory contextProvider;

  public final Provider<PackagePermissions> packagePermissionsProvider;

  public final Provider<PermissionGrantAttempts> permissionGrantAttemptsProvider;

  /**
   * This field holds an UngrantedPermissions.Factory rather than a finished value, so the agenda
   * receives a factory. get casts it back to that type from the untyped InstanceFactory.
   */
  public final InstanceFactory ungrantedPermissionsFactoryProvider;

  public GrantPermissionsAgenda_Factory(InstanceFactory contextProvider,
      Provider<PackagePermissions> packagePermissionsProvider,
      Provider<PermissionGrantAttempts> permissionGrantAttemptsProvider,
      InstanceFactory ungrantedPermissionsFactoryProvider) {
    this.contextProvider = contextProvider;
    this.packagePermissionsProvider = packagePermissionsProvider;
    this.permissionGrantAttemptsProvider = permissionGrantAttemptsProvider;
    this.ungrantedPermissionsFactoryProvider = ungrantedPermissionsFactoryProvider;
  }

  @Override
  public GrantPermissionsAgenda get() {
    return new GrantPermissionsAgenda((Context) contextProvider.get(), packagePermissionsProvider.get(), permissionGrantAttemptsProvider.get(), ((UngrantedPermissions.Factory) ungrantedPermissionsFactoryProvider.get()));
  }
}
