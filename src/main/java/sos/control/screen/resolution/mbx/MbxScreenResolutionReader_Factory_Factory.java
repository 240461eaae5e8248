/*
 * Supplies MbxScreenResolutionReader.Factory instances for injection. Only the Context is resolved
 * when get runs. The source, reader-factory and logger providers are handed over as providers, so
 * the built Factory decides when, and whether, to resolve them.
 */
package sos.control.screen.resolution.mbx;

import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class MbxScreenResolutionReader_Factory_Factory implements Factory<MbxScreenResolutionReader.Factory> {
  public final InstanceFactory<Context> contextProvider;

  public final Provider sourceProvider;

  /**
   * Dagger's DelegateFactory stands in for a binding that is wired later to break a dependency
   * cycle. Resolving it before its delegate is set fails.
   */
  public final DelegateFactory readerFactoryProvider;

  public final javax.inject.Provider loggerProvider;

  public MbxScreenResolutionReader_Factory_Factory(InstanceFactory<Context> contextProvider,
      Provider sourceProvider, DelegateFactory readerFactoryProvider,
      javax.inject.Provider loggerProvider) {
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
    this.readerFactoryProvider = readerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MbxScreenResolutionReader.Factory get() {
    Context context = contextProvider.get();
    return new MbxScreenResolutionReader.Factory(context, sourceProvider, readerFactoryProvider, loggerProvider);
  }
}
