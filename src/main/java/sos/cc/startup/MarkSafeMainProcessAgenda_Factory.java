/*
 * Builds a MarkSafeMainProcessAgenda around the DataMarker from the startup module's
 * safe-main-process marker factory, resolving that marker again on each get() call.
 */
package sos.cc.startup;

import dagger.internal.Factory;

import sos.agenda.guard.DataMarker;
import sos.cc.injection.StartupModule_Companion_SafeMainProcessMarkerFactory;

public final class MarkSafeMainProcessAgenda_Factory implements Factory<MarkSafeMainProcessAgenda> {
  public final StartupModule_Companion_SafeMainProcessMarkerFactory safeMainProcessMarkerProvider;

  public MarkSafeMainProcessAgenda_Factory(
      StartupModule_Companion_SafeMainProcessMarkerFactory safeMainProcessMarkerProvider) {
    this.safeMainProcessMarkerProvider = safeMainProcessMarkerProvider;
  }

  @Override
  public MarkSafeMainProcessAgenda get() {
    // The factory's result is cast to DataMarker, the type the agenda's constructor takes.
    return new MarkSafeMainProcessAgenda((DataMarker) safeMainProcessMarkerProvider.get());
  }
}
