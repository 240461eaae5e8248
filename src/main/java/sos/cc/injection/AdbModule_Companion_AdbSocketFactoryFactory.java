/*
 * Dagger factory that produces a new AdbSocketFactoryImpl on each get() call.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.adb.AdbSocketFactoryImpl;

import sos.adb.AdbSocket;

public final class AdbModule_Companion_AdbSocketFactoryFactory implements Factory<AdbSocket.Factory> {
  public final Provider clockProvider;

  public AdbModule_Companion_AdbSocketFactoryFactory(Provider clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public final AdbSocket.Factory get() {
    // The stored provider is handed over as a provider rather than resolved here, and 0 is passed
    // as the second argument.
    return new AdbSocketFactoryImpl(clockProvider, 0);
  }
}
