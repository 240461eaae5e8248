/*
 * Supplies TpvRotationLocker instances to Dagger. get() asks its three stored providers, in order,
 * for an AndroidRotationLocker, the SystemProperties and a ContentResolver, then passes them to
 * the constructor in that same order.
 */
package sos.control.screen.rotation.tpv;

import android.content.ContentResolver;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_ContentResolverFactory;
import sos.control.screen.rotation.android.AndroidRotationLocker;
import sos.extra.sysprops.SystemProperties;

public final class TpvRotationLocker_Factory implements Factory<TpvRotationLocker> {
  public final Provider<AndroidRotationLocker> lockerProvider;

  /**
   * A Dagger DelegateFactory only works once its delegate has been assigned, so get() on this
   * factory must not run before that wiring is done.
   */
  public final DelegateFactory<SystemProperties> propertiesProvider;

  public final AndroidModule_ContentResolverFactory resolverProvider;

  public TpvRotationLocker_Factory(Provider<AndroidRotationLocker> lockerProvider,
      DelegateFactory<SystemProperties> propertiesProvider,
      AndroidModule_ContentResolverFactory resolverProvider) {
    this.lockerProvider = lockerProvider;
    this.propertiesProvider = propertiesProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public TpvRotationLocker get() {
    AndroidRotationLocker locker = lockerProvider.get();
    SystemProperties properties = propertiesProvider.get();
    ContentResolver resolver = resolverProvider.get();
    return new TpvRotationLocker(locker, properties, resolver);
  }
}
