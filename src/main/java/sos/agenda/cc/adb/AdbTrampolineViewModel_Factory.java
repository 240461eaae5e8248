/*
 * Builds an AdbTrampolineViewModel for the injection graph from four providers: the stream factory
 * manager, the key pair provider, the ADB manager and the authenticator control. The constructor
 * only stores the providers, and nothing is resolved until get runs.
 */
package sos.agenda.cc.adb;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.adb.AdbKeyPairProvider;
import sos.adb.manager.AdbManager;
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager;

public final class AdbTrampolineViewModel_Factory implements Factory<AdbTrampolineViewModel> {
  public final Provider<SelfAdbStreamFactoryManager> streamFactoryManagerProvider;

  public final Provider<AdbKeyPairProvider> keyPairProvider;

  public final Provider<AdbManager> adbManagerProvider;

  public final Provider<DynamicAdbAuthenticator.Control> authenticatorControlProvider;

  public AdbTrampolineViewModel_Factory(
      Provider<SelfAdbStreamFactoryManager> streamFactoryManagerProvider,
      Provider<AdbKeyPairProvider> keyPairProvider, Provider<AdbManager> adbManagerProvider,
      Provider<DynamicAdbAuthenticator.Control> authenticatorControlProvider) {
    this.streamFactoryManagerProvider = streamFactoryManagerProvider;
    this.keyPairProvider = keyPairProvider;
    this.adbManagerProvider = adbManagerProvider;
    this.authenticatorControlProvider = authenticatorControlProvider;
  }

  @Override
  public AdbTrampolineViewModel get() {
    // Each call resolves all four providers again and passes them in constructor order, so whether
    // instances are shared depends on how each binding is scoped.
    return new AdbTrampolineViewModel(streamFactoryManagerProvider.get(), keyPairProvider.get(), adbManagerProvider.get(), authenticatorControlProvider.get());
  }
}
