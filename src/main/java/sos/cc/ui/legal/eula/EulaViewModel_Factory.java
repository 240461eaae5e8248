/*
 * Builds a new EulaViewModel on each get call, casting the untyped provider's value to
 * EulaManager; a value of any other type fails with ClassCastException.
 */
package sos.cc.ui.legal.eula;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.legal.eula.EulaManager;

public final class EulaViewModel_Factory implements Factory<EulaViewModel> {
  public final Provider eulaManagerProvider;

  public EulaViewModel_Factory(Provider eulaManagerProvider) {
    this.eulaManagerProvider = eulaManagerProvider;
  }

  @Override
  public EulaViewModel get() {
    return new EulaViewModel((EulaManager) eulaManagerProvider.get());
  }
}
