/*
 * Adapts the project Clock to an org.threeten.bp Clock. Each get() asks the stored clock factory
 * for its clock and converts it with ThreeTenBpExtensions.toThreeTenBp.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import org.threeten.bp.Clock;

import sos.extra.clock.threetenbp.ThreeTenBpExtensions;

public final class ClockModule_Companion_ThreeTenBpClockFactory implements Factory<Clock> {
  public final ClockModule_Companion_ClockFactory clockProvider;

  public ClockModule_Companion_ThreeTenBpClockFactory(ClockModule_Companion_ClockFactory clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public final Clock get() {
    // The type is written out in full because plain Clock in this file names the imported
    // org.threeten.bp class.
    sos.extra.clock.Clock clock = (sos.extra.clock.Clock) clockProvider.get();
    return ThreeTenBpExtensions.toThreeTenBp(clock);
  }
}
