/*
 * Only stores a context instance factory, a raw provider of Android serial numbers and an
 * AndroidSerialNumbers factory, and has no get method. CompatibleSerialNumbers_Factory_Impl keeps
 * an instance as its delegate.
 */
package sos.identity.android;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.id.serial.android.AndroidSerialNumbers_Factory;

public final class CompatibleSerialNumbers_Factory {
  public final InstanceFactory contextProvider;

  public final Provider androidSerialNumbersProvider;

  public final AndroidSerialNumbers_Factory androidSerialNumbersFactoryProvider;

  public CompatibleSerialNumbers_Factory(InstanceFactory contextProvider,
      Provider androidSerialNumbersProvider,
      AndroidSerialNumbers_Factory androidSerialNumbersFactoryProvider) {
    this.contextProvider = contextProvider;
    this.androidSerialNumbersProvider = androidSerialNumbersProvider;
    this.androidSerialNumbersFactoryProvider = androidSerialNumbersFactoryProvider;
  }
}
