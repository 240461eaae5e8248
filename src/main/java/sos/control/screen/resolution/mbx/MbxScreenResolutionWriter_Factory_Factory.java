/*
 * Supplies MbxScreenResolutionWriter.Factory instances. The Context is resolved on each get call,
 * while the logger provider is passed through unresolved for the built Factory to use later.
 */
package sos.control.screen.resolution.mbx;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MbxScreenResolutionWriter_Factory_Factory implements Factory<MbxScreenResolutionWriter.Factory> {
  public final InstanceFactory<Context> contextProvider;

  public final Provider loggerProvider;

  public MbxScreenResolutionWriter_Factory_Factory(InstanceFactory<Context> contextProvider,
      Provider loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MbxScreenResolutionWriter.Factory get() {
    // InstanceFactory returns the instance it was created with, so every built Factory shares one
    // Context.
    Context context = contextProvider.get();
    return new MbxScreenResolutionWriter.Factory(context, loggerProvider);
  }
}
