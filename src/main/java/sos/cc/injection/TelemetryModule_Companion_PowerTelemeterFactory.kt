/*
 * A Dagger factory that resolves the DisplayPower provider on each get and hands the result to
 * TelemetryModule's powerTelemeter.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.power.DisplayPower
import sos.telemetry.Telemeter

public class TelemetryModule_Companion_PowerTelemeterFactory(
  private val displayPowerProvider: Provider<DisplayPower>,
) : Factory<Telemeter> {
  public override fun `get`(): Telemeter =
      TelemetryModule.Companion.powerTelemeter(displayPowerProvider.`get`())
}
