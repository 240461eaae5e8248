/*
 * Makes SetupProcess instances whose dependencies are built only when first needed.
 */
package sos.cc.app.setup;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Providers;

public final class SetupProcess_Factory implements Factory<SetupProcess> {
  public final SetupProcess_Dependencies_Factory dependenciesProvider;

  public SetupProcess_Factory(SetupProcess_Dependencies_Factory dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final Object get() {
    // DoubleCheck.lazy runs the dependencies factory on the first Lazy.get and reuses the result,
    // and each call here gets its own Lazy.
    return new SetupProcess(DoubleCheck.lazy(Providers.asDaggerProvider(dependenciesProvider)));
  }
}
