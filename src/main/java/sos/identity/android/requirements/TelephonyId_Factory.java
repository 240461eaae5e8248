/*
 * Builds a TelephonyId for dependency injection from four factories held in fields: a context, a
 * TelephonyManager, a Permission.Factory and an IsDeviceOwner. Each get() call constructs a fresh
 * TelephonyId, fetching the dependencies at that moment in constructor-argument order.
 */
package sos.identity.android.requirements;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_TelephonyManagerFactory;
import sos.extra.requirements.android.IsDeviceOwner;
import sos.extra.requirements.android.IsDeviceOwner_Factory;
import sos.extra.requirements.android.Permission;

public final class TelephonyId_Factory implements Factory<TelephonyId> {
  public final InstanceFactory contextFactory;

  public final AndroidModule_TelephonyManagerFactory telephonyManagerFactory;

  public final InstanceFactory permissionFactory;

  public final IsDeviceOwner_Factory isDeviceOwnerFactory;

  public TelephonyId_Factory(InstanceFactory contextFactory,
      AndroidModule_TelephonyManagerFactory telephonyManagerFactory,
      InstanceFactory permissionFactory, IsDeviceOwner_Factory isDeviceOwnerFactory) {
    this.contextFactory = contextFactory;
    this.telephonyManagerFactory = telephonyManagerFactory;
    this.permissionFactory = permissionFactory;
    this.isDeviceOwnerFactory = isDeviceOwnerFactory;
  }

  @Override
  public TelephonyId get() {
    // The raw InstanceFactory values are cast here, so a factory wired with the wrong type fails
    // with ClassCastException when get() runs, not when this factory is constructed.
    return new TelephonyId((Context) contextFactory.get(), (TelephonyManager) telephonyManagerFactory.get(), (Permission.Factory) permissionFactory.get(), (IsDeviceOwner) isDeviceOwnerFactory.get());
  }
}
