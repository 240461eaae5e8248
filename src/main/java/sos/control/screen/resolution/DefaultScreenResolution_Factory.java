package sos.control.screen.resolution;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.ScreenModule_Companion_ScreenResolutionWriterFactory;

public final class DefaultScreenResolution_Factory implements Factory<DefaultScreenResolution> {
  public final Provider<ScreenResolutionReader> readerProvider;

  public final ScreenModule_Companion_ScreenResolutionWriterFactory writerProvider;

  public DefaultScreenResolution_Factory(Provider<ScreenResolutionReader> readerProvider,
      ScreenModule_Companion_ScreenResolutionWriterFactory writerProvider) {
    this.readerProvider = readerProvider;
    this.writerProvider = writerProvider;
  }

  @Override
  public DefaultScreenResolution get() {
    ScreenResolutionReader reader = readerProvider.get();
    // The writer is built by calling the module's static method with its inner writer-factory
    // provider instead of calling writerProvider.get(). Each get() therefore creates a new reader,
    // writer and DefaultScreenResolution.
    ScreenResolutionWriter writer =
        ScreenModule_Companion_ScreenResolutionWriterFactory.screenResolutionWriter(
            writerProvider.writerFactoryProvider);
    return new DefaultScreenResolution(reader, writer);
  }
}
