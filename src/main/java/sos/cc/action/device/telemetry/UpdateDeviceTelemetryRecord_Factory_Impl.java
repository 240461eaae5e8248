/*
 * Implements UpdateDeviceTelemetryRecord.Factory. Each create call takes a buffer from the wrapped
 * factory's provider and builds an UpdateDeviceTelemetryRecord from it, the record name and the
 * JSON data.
 */
package sos.cc.action.device.telemetry;

import kotlinx.serialization.json.JsonElement;
import sos.platform.action.OutgoingActionBuffer;

public final class UpdateDeviceTelemetryRecord_Factory_Impl implements UpdateDeviceTelemetryRecord.Factory {
  public final UpdateDeviceTelemetryRecord_Factory telemetryFactory;

  public UpdateDeviceTelemetryRecord_Factory_Impl(UpdateDeviceTelemetryRecord_Factory telemetryFactory) {
    this.telemetryFactory = telemetryFactory;
  }

  /**
   * The provider is called once per create, and the cast throws ClassCastException if it returns
   * another type.
   */
  @Override
  public UpdateDeviceTelemetryRecord create(String recordName, JsonElement data) {
    // The factory's provider yields the outgoing action buffer.
    return new UpdateDeviceTelemetryRecord((OutgoingActionBuffer) telemetryFactory.telemetryProvider.get(), recordName, data);
  }
}
