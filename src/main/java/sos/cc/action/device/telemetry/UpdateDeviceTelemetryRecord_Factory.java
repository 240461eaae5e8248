/*
 * Holds the provider that UpdateDeviceTelemetryRecord_Factory_Impl calls on every create to get
 * its outgoing action buffer.
 */
package sos.cc.action.device.telemetry;

import javax.inject.Provider;

public final class UpdateDeviceTelemetryRecord_Factory {
  public final Provider telemetryProvider;

  public UpdateDeviceTelemetryRecord_Factory(Provider telemetryProvider) {
    this.telemetryProvider = telemetryProvider;
  }
}
