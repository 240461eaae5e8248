/*
 * A Dagger factory that, on each get, takes the DaggerMetricRegistry factory from its instance
 * provider and passes it to TelemetryModule's metricRegistry.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.telemetry.MetricRegistry
import sos.telemetry.dagger.DaggerMetricRegistry

internal class TelemetryModule_Companion_MetricRegistryFactory(
  private val factoryProvider: InstanceFactory<DaggerMetricRegistry.Factory>,
) : Factory<MetricRegistry> {
  public override fun `get`(): MetricRegistry =
      TelemetryModule.Companion.metricRegistry(factoryProvider.`get`())
}
