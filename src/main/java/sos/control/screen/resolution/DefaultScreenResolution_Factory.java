/*
 * Builds a DefaultScreenResolution for dependency injection. Each get call pulls one reader and
 * one writer from the two stored providers and passes them to its constructor.
 */
package sos.control.screen.resolution;

import dagger.internal.Factory;

import javax.inject.Provider;


public final class DefaultScreenResolution_Factory implements Factory<DefaultScreenResolution> {
  public final Provider<ScreenResolutionReader> readerProvider;

  public final Provider<ScreenResolutionWriter> writerProvider;

  public DefaultScreenResolution_Factory(Provider<ScreenResolutionReader> readerProvider,
      Provider<ScreenResolutionWriter> writerProvider) {
    this.readerProvider = readerProvider;
    this.writerProvider = writerProvider;
  }

  @Override
  public DefaultScreenResolution get() {
    // The reader is resolved before the writer, and each get call returns a new
    // DefaultScreenResolution with nothing cached in between.
    ScreenResolutionReader reader = readerProvider.get();
    ScreenResolutionWriter writer = writerProvider.get();
    return new DefaultScreenResolution(reader, writer);
  }
}
