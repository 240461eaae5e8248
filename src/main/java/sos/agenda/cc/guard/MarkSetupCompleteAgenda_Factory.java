/*
 * Supplies MarkSetupCompleteAgenda instances, each created with a DataMarker obtained from the
 * stored provider when get runs, not when the factory is built.
 */
package sos.agenda.cc.guard;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.agenda.guard.DataMarker;

public final class MarkSetupCompleteAgenda_Factory implements Factory<MarkSetupCompleteAgenda> {
  public final Provider<DataMarker> dataMarkerProvider;

  public MarkSetupCompleteAgenda_Factory(Provider<DataMarker> dataMarkerProvider) {
    this.dataMarkerProvider = dataMarkerProvider;
  }

  @Override
  public MarkSetupCompleteAgenda get() {
    return new MarkSetupCompleteAgenda(dataMarkerProvider.get());
  }
}
