/*
 * Dagger factory that builds a new DisablePackageVerifier on each get() call, first resolving a
 * SystemPackageVerifier from the stored provider and passing it to the constructor.
 */
package sos.cc.dm;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.control.pm.install.SystemPackageVerifier;

public final class DisablePackageVerifier_Factory implements Factory<DisablePackageVerifier> {
  public final Provider<SystemPackageVerifier> verifierProvider;

  public DisablePackageVerifier_Factory(Provider<SystemPackageVerifier> verifierProvider) {
    this.verifierProvider = verifierProvider;
  }

  @Override
  public final DisablePackageVerifier get() {
    return new DisablePackageVerifier(verifierProvider.get());
  }
}
