package sos.cc.action.device.temperature;

public final class RecordTemperature_Factory_Impl implements RecordTemperature.Factory {
  public final RecordTemperature_Factory temperatureFactory;

  /**
   * Holds the given factory as passed, with no provider resolved here.
   */
  public RecordTemperature_Factory_Impl(RecordTemperature_Factory temperatureFactory) {
    this.temperatureFactory = temperatureFactory;
  }
}
