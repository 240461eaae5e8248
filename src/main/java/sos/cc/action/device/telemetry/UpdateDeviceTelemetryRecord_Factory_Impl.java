package sos.cc.action.device.telemetry;

public final class UpdateDeviceTelemetryRecord_Factory_Impl implements UpdateDeviceTelemetryRecord.Factory {
  public final UpdateDeviceTelemetryRecord_Factory telemetryFactory;

  /**
   * Keeps the given factory by reference, without resolving any provider.
   */
  public UpdateDeviceTelemetryRecord_Factory_Impl(UpdateDeviceTelemetryRecord_Factory telemetryFactory) {
    this.telemetryFactory = telemetryFactory;
  }
}
