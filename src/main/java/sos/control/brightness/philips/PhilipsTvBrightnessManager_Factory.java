package sos.control.brightness.philips;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;

public final class PhilipsTvBrightnessManager_Factory implements Factory<PhilipsTvBrightnessManager> {
  public final Provider<PhilipsSicp> sicpProvider;

  public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

  public PhilipsTvBrightnessManager_Factory(Provider<PhilipsSicp> sicpProvider,
      BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider) {
    this.sicpProvider = sicpProvider;
    this.scalarManagerProvider = scalarManagerProvider;
  }

  @Override
  public final PhilipsTvBrightnessManager get() {
    // The scalar manager comes from a concrete module factory, not a typed Provider, so the result
    // is cast; any other type throws ClassCastException here.
    return new PhilipsTvBrightnessManager(sicpProvider.get(), (ScalarManager) scalarManagerProvider.get());
  }
}
