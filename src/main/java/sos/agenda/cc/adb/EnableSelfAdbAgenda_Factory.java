/*
 * Supplies EnableSelfAdbAgenda instances to the injection graph from five stored providers.
 * Construction only keeps the providers, and get resolves them and builds the agenda.
 */
package sos.agenda.cc.adb;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.adb.AdbKeyPairProvider;
import sos.adb.manager.AdbManager;
import sos.agenda.cc.dm.DmInstallerInvoker;
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager;

public final class EnableSelfAdbAgenda_Factory implements Factory<EnableSelfAdbAgenda> {
  public final Provider<SelfAdbStreamFactoryManager> streamFactoryManagerProvider;

  public final Provider<AdbManager> adbManagerProvider;

  public final Provider<DmInstallerInvoker> dmInstallerInvokerProvider;

  public final Provider<DynamicAdbAuthenticator.Control> authenticatorControlProvider;

  public final Provider<AdbKeyPairProvider> keyPairProvider;

  /**
   * The parameter order differs from AdbTrampolineViewModel_Factory because the key pair provider
   * comes last here, so code that wires both factories must match each signature separately.
   */
  public EnableSelfAdbAgenda_Factory(
      Provider<SelfAdbStreamFactoryManager> streamFactoryManagerProvider,
      Provider<AdbManager> adbManagerProvider,
      Provider<DmInstallerInvoker> dmInstallerInvokerProvider,
      Provider<DynamicAdbAuthenticator.Control> authenticatorControlProvider,
      Provider<AdbKeyPairProvider> keyPairProvider) {
    this.streamFactoryManagerProvider = streamFactoryManagerProvider;
    this.adbManagerProvider = adbManagerProvider;
    this.dmInstallerInvokerProvider = dmInstallerInvokerProvider;
    this.authenticatorControlProvider = authenticatorControlProvider;
    this.keyPairProvider = keyPairProvider;
  }

  @Override
  public EnableSelfAdbAgenda get() {
    // Every provider is resolved on each call, in the order the EnableSelfAdbAgenda constructor
    // takes them. A failure inside any provider propagates out of get before the agenda exists.
    return new EnableSelfAdbAgenda(streamFactoryManagerProvider.get(), adbManagerProvider.get(), dmInstallerInvokerProvider.get(), authenticatorControlProvider.get(), keyPairProvider.get());
  }
}
