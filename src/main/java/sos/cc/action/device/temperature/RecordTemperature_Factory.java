/*
 * Holds the provider that RecordTemperature_Factory_Impl calls on each invoke to get an outgoing
 * action buffer.
 */
package sos.cc.action.device.temperature;

import javax.inject.Provider;

public final class RecordTemperature_Factory {
  public final Provider temperatureProvider;

  public RecordTemperature_Factory(Provider temperatureProvider) {
    this.temperatureProvider = temperatureProvider;
  }
}
