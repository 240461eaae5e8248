/*
 * Builds WaitForSetupCompleteAgenda from an interaction guard and a data marker, and resolves both
 * again on each get call.
 */
package sos.agenda.cc.guard;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.agenda.guard.DataMarker;
import sos.agenda.guard.InteractionGuard;

public final class WaitForSetupCompleteAgenda_Factory implements Factory<WaitForSetupCompleteAgenda> {
  public final Provider<InteractionGuard> interactionGuardProvider;

  /**
   * This is fully qualified because the dagger.internal.Provider import takes the short name. The
   * two provider types are distinct, so constructor arguments must match each field's type.
   */
  public final javax.inject.Provider<DataMarker> dataMarkerProvider;

  public WaitForSetupCompleteAgenda_Factory(Provider<InteractionGuard> interactionGuardProvider,
      javax.inject.Provider<DataMarker> dataMarkerProvider) {
    this.interactionGuardProvider = interactionGuardProvider;
    this.dataMarkerProvider = dataMarkerProvider;
  }

  @Override
  public WaitForSetupCompleteAgenda get() {
    return new WaitForSetupCompleteAgenda(interactionGuardProvider.get(), dataMarkerProvider.get());
  }
}
