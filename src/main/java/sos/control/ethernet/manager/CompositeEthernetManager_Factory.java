/*
 * Dagger factory that builds a new CompositeEthernetManager on each get() call from one adapter,
 * one restarter and one IP configuration taken from its providers. Nothing is cached here, so each
 * call asks every provider again.
 */
package sos.control.ethernet.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.control.ethernet.adapter.EthernetAdapter;
import sos.control.ethernet.ipconfig.EthernetIpConfiguration;
import sos.control.ethernet.restart.EthernetRestarter;

public final class CompositeEthernetManager_Factory implements Factory<CompositeEthernetManager> {
  public final Provider<EthernetAdapter> adapterProvider;

  public final Provider<EthernetRestarter> restarterProvider;

  public final dagger.internal.Provider<EthernetIpConfiguration> configurationProvider;

  public CompositeEthernetManager_Factory(dagger.internal.Provider<EthernetIpConfiguration> configurationProvider,
      Provider<EthernetAdapter> adapterProvider, Provider<EthernetRestarter> restarterProvider) {
    this.adapterProvider = adapterProvider;
    this.restarterProvider = restarterProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CompositeEthernetManager get() {
    // The argument order differs from the constructor here: configuration comes last in the
    // manager's constructor, not first.
    return new CompositeEthernetManager(adapterProvider.get(), restarterProvider.get(), configurationProvider.get());
  }
}
