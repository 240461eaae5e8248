/*
 * Dagger factory that creates a FirmwareDownloaderImpl around the HTTP Call.Factory supplied by
 * the firmware module's call-factory factory.
 */
package sos.control.firmware.download;

import dagger.internal.Factory;

import okhttp3.Call;

import sos.cc.injection.FirmwareModule_Companion_CallFactoryFactory;

public final class FirmwareDownloaderImpl_Factory implements Factory<FirmwareDownloaderImpl> {
  public final FirmwareModule_Companion_CallFactoryFactory callFactoryProvider;

  public FirmwareDownloaderImpl_Factory(FirmwareModule_Companion_CallFactoryFactory callFactoryProvider) {
    this.callFactoryProvider = callFactoryProvider;
  }

  @Override
  public FirmwareDownloaderImpl get() {
    // The cast narrows the provider's result to OkHttp's Call.Factory, so any other type throws
    // ClassCastException here.
    return new FirmwareDownloaderImpl((Call.Factory) callFactoryProvider.get());
  }
}
