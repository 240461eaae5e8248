/*
 * A Dagger factory that resolves the EnvironmentManager on each get and returns TelemetryModule's
 * temperature interval flow for it, which needs an InMemoryEnvironmentManager.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import sos.environment.EnvironmentManager

public class TelemetryModule_Companion_TemperatureIntervalFactory(
  private val environmentManagerProvider: Provider<EnvironmentManager>,
) : Factory<Flow<Int>> {
  public override fun `get`(): Flow<Int> =
      TelemetryModule.Companion.temperatureInterval(environmentManagerProvider.`get`())
}
