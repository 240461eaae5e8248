/*
 * Picks one temperature sensor for the device on each get. The Android and virtual factories are
 * both fetched before any choice is made. The vendor providers are resolved only in their own
 * branch.
 */
package sos.cc.injection

import android.hardware.Sensor
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import java.io.File
import javax.inject.Provider
import sos.device.Device
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.android.AndroidTemperatureSensor
import sos.info.temperature.virtual.VirtualTemperatureSensor

public class TemperatureModule_Companion_TemperatureSensorFactory(
  private val androidFactoryProvider: Provider<AndroidTemperatureSensor.Factory>,
  private val tpvProvider: Provider<out TemperatureSensor>,
  private val philipsProvider: Provider<out TemperatureSensor>,
  private val virtualFactory: InstanceFactory<VirtualTemperatureSensor.Factory>,
) : Factory<TemperatureSensor> {
  public override fun `get`(): TemperatureSensor {
    val androidFactory = androidFactoryProvider.`get`()
    val virtual = virtualFactory.`get`()
    val sensorManager = androidFactory.sensorManager
    // Prefer the platform sensor, then vendor sensors, then the kernel thermal zone.
    return if (sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null) {
      // The sensor is built from the factory's sensorManager rather than through the factory
      // itself.
      AndroidTemperatureSensor(sensorManager)
    } else if (Device.isPhilips) {
      philipsProvider.`get`()
    } else if (Device.isTpv) {
      tpvProvider.`get`()
    } else {
      // The fallback reads the first kernel thermal zone's temp file through the virtual sensor
      // factory.
      virtual.create(File("/sys/devices/virtual/thermal/thermal_zone0/temp"))
    }
  }
}
