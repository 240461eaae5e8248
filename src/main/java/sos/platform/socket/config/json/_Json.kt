/*
 * Creates the Json configuration: polymorphic types are read from a "type" field, defaults are
 * written, unknown keys are skipped, and TelemetryIntervals uses the supplied contextual
 * serializer.
 */
@file:JvmName("_Json")

package sos.platform.socket.config.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import sos.environment.TelemetryIntervals

public fun buildJson(telemetryIntervalsSerializer: KSerializer<TelemetryIntervals>): Json =
    Json {
  classDiscriminator = "type"
  encodeDefaults = true
  ignoreUnknownKeys = true
  serializersModule = SerializersModule {
    contextual(TelemetryIntervals::class, telemetryIntervalsSerializer)
  }
}
