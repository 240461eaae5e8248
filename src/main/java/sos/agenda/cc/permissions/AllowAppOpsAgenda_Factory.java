/*
 * Assembles AllowAppOpsAgenda from the context, the alarm and app-ops system services, an AppOps
 * helper and a record of permission grant attempts. The context and the two system services come
 * through concretely typed factories and are cast on the way out, while the other two use javax
 * providers. Nothing is resolved until get, and each call builds a fresh agenda.
 */
package sos.agenda.cc.permissions;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_AlarmManagerFactory;
import sos.cc.injection.AndroidModule_AppOpsManagerFactory;
import sos.extra.android.permission.attempt.PermissionGrantAttempts;
import sos.extra.appops.AppOps;

public final class AllowAppOpsAgenda_Factory implements Factory<AllowAppOpsAgenda> {
  public final InstanceFactory contextProvider;

  public final AndroidModule_AlarmManagerFactory alarmManagerProvider;

  public final AndroidModule_AppOpsManagerFactory appOpsManagerProvider;

  public final Provider<AppOps> appOpsProvider;

  public final Provider<PermissionGrantAttempts> permissionGrantAttemptsProvider;

  public AllowAppOpsAgenda_Factory(InstanceFactory contextProvider,
      AndroidModule_AlarmManagerFactory alarmManagerProvider,
      AndroidModule_AppOpsManagerFactory appOpsManagerProvider,
      Provider<AppOps> appOpsProvider,
      Provider<PermissionGrantAttempts> permissionGrantAttemptsProvider) {
    this.contextProvider = contextProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.appOpsManagerProvider = appOpsManagerProvider;
    this.appOpsProvider = appOpsProvider;
    this.permissionGrantAttemptsProvider = permissionGrantAttemptsProvider;
  }

  @Override
  public AllowAppOpsAgenda get() {
    // The three casts restore the Context and Android manager types that the concretely typed
    // factory fields do not carry, and the arguments follow the constructor order: context, alarm
    // manager, app-ops manager, AppOps, then grant attempts.
    return new AllowAppOpsAgenda((Context) contextProvider.get(), (AlarmManager) alarmManagerProvider.get(), (AppOpsManager) appOpsManagerProvider.get(), appOpsProvider.get(), permissionGrantAttemptsProvider.get());
  }
}
