/*
 * Creates an UpdateAwareEmulatorIdentityManager from a provider of the wrapped manager and the
 * build's emulator flag, with one new instance per get() call.
 */
package sos.identity.cc;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.BuildConfigModule_AllowEmulatorFactory;

public final class UpdateAwareEmulatorIdentityManager_Factory implements Factory<UpdateAwareEmulatorIdentityManager> {
  public final Provider managerProvider;

  public final BuildConfigModule_AllowEmulatorFactory allowEmulatorFactory;

  public UpdateAwareEmulatorIdentityManager_Factory(Provider managerProvider,
      BuildConfigModule_AllowEmulatorFactory allowEmulatorFactory) {
    this.managerProvider = managerProvider;
    this.allowEmulatorFactory = allowEmulatorFactory;
  }

  @Override
  public UpdateAwareEmulatorIdentityManager get() {
    // The build configuration decides whether emulators are allowed
    boolean allowEmulator = allowEmulatorFactory.get();
    // The provider itself is handed over, not its value, so the wrapped manager is only resolved
    // when the new object asks for it.
    return new UpdateAwareEmulatorIdentityManager(managerProvider, allowEmulator);
  }
}
