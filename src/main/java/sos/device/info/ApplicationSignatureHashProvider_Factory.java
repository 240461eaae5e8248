/*
 * Dagger factory that creates a new ApplicationSignatureHashProvider on each get() call. It hands
 * the provider the Context bound in the InstanceFactory, which supplies that same bound object
 * every time.
 */
package sos.device.info;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class ApplicationSignatureHashProvider_Factory implements Factory<ApplicationSignatureHashProvider> {
  public final InstanceFactory<Context> contextProvider;

  public ApplicationSignatureHashProvider_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationSignatureHashProvider get() {
    return new ApplicationSignatureHashProvider(contextProvider.get());
  }
}
