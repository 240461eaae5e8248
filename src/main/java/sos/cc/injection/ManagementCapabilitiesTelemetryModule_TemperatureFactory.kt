/*
 * Provides the temperature capability check for Dagger: get() resolves a TemperatureSensor, and
 * createTemperature wraps it in TemperatureAvailable and hands back its invoke as a raw function.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import kotlin.coroutines.Continuation
import sos.info.temperature.TemperatureSensor

public class ManagementCapabilitiesTelemetryModule_TemperatureFactory(
  private val temperatureSensor: Provider<TemperatureSensor>,
) : Factory<(Continuation<Boolean>) -> Any?> {
  public override fun get(): (Continuation<Boolean>) -> Any? =
      createTemperature(temperatureSensor.get())

  public companion object {
    @JvmStatic
    public fun createTemperature(temperatureSensor: TemperatureSensor): (Continuation<Boolean>) ->
        Any? {
      val check: suspend () -> Boolean = TemperatureAvailable(temperatureSensor)::invoke
      // The cast works because a suspend () -> Boolean is, on the JVM, a function taking a
      // Continuation and returning the result or a suspension marker.
      @Suppress("UNCHECKED_CAST")
      return check as (Continuation<Boolean>) -> Any?
    }
  }
}
