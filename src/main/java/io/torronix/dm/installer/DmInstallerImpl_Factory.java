/*
 * Builds a new DmInstallerImpl on every get() call. The installed and available app enumerators
 * and the known signatures are resolved at once, in that order, while the platform and installer
 * providers are passed through unresolved for the built object to query later. The constructor
 * takes its arguments in a different order from the fields, with platform first and installer
 * fourth.
 */
package io.torronix.dm.installer;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.DmInstallerModule_Companion_KnownSignaturesFactory;

public final class DmInstallerImpl_Factory implements Factory<DmInstallerImpl> {
  public final Provider installerProvider;

  public final Provider installedEnumeratorProvider;

  public final Provider availableEnumeratorProvider;

  /**
   * Dagger's internal Provider type, unlike the three javax.inject providers, and only the
   * provider itself is passed on.
   */
  public final dagger.internal.Provider platformProvider;

  public final DmInstallerModule_Companion_KnownSignaturesFactory knownSignaturesProvider;

  public DmInstallerImpl_Factory(Provider installerProvider,
      Provider installedEnumeratorProvider,
      Provider availableEnumeratorProvider,
      dagger.internal.Provider platformProvider,
      DmInstallerModule_Companion_KnownSignaturesFactory knownSignaturesProvider) {
    this.installerProvider = installerProvider;
    this.installedEnumeratorProvider = installedEnumeratorProvider;
    this.availableEnumeratorProvider = availableEnumeratorProvider;
    this.platformProvider = platformProvider;
    this.knownSignaturesProvider = knownSignaturesProvider;
  }

  @Override
  public DmInstallerImpl get() {
    InstalledAppEnumerator installedEnumerator = (InstalledAppEnumerator) installedEnumeratorProvider.get();
    AvailableAppEnumerator availableEnumerator = (AvailableAppEnumerator) availableEnumeratorProvider.get();
    KnownSignatures knownSignatures = (KnownSignatures) knownSignaturesProvider.get();
    return new DmInstallerImpl(platformProvider, installedEnumerator, availableEnumerator, installerProvider, knownSignatures);
  }
}
