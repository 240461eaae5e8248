/*
 * Implements RecordTemperature.Factory, whose one method is called invoke rather than create. Each
 * call builds one RecordTemperature from a buffer the provider supplies and the given reading.
 */
package sos.cc.action.device.temperature;

import sos.platform.action.OutgoingActionBuffer;

public final class RecordTemperature_Factory_Impl implements RecordTemperature.Factory {
  public final RecordTemperature_Factory temperatureFactory;

  public RecordTemperature_Factory_Impl(RecordTemperature_Factory temperatureFactory) {
    this.temperatureFactory = temperatureFactory;
  }

  /**
   * The temperature is passed on with no range or NaN check here.
   */
  @Override
  public RecordTemperature invoke(double temperature) {
    // The factory's provider yields the outgoing action buffer.
    return new RecordTemperature((OutgoingActionBuffer) temperatureFactory.temperatureProvider.get(), temperature);
  }
}
