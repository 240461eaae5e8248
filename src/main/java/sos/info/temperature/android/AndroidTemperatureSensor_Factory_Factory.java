/*
 * Dagger factory for AndroidTemperatureSensor.Factory. Each get call takes a SensorManager from
 * the injected provider and wraps it in a new Factory, so callers never share an instance through
 * this class.
 */
package sos.info.temperature.android;

import android.hardware.SensorManager;

import dagger.internal.Factory;

import sos.cc.injection.AndroidModule_SensorManagerFactory;

public final class AndroidTemperatureSensor_Factory_Factory implements Factory<AndroidTemperatureSensor.Factory> {
  public final AndroidModule_SensorManagerFactory sensorManagerProvider;

  public AndroidTemperatureSensor_Factory_Factory(
      AndroidModule_SensorManagerFactory sensorManagerProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public final AndroidTemperatureSensor.Factory get() {
    SensorManager sensorManager = (SensorManager) sensorManagerProvider.get();
    return new AndroidTemperatureSensor.Factory(sensorManager);
  }
}
