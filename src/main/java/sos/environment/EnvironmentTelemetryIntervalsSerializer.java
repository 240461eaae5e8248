/*
 * Serializes TelemetryIntervals as a map of strings to numbers, writing and reading the durations
 * in milliseconds. Every call is passed to one TelemetryIntervalsSerializer built with the
 * millisecond unit, and one shared instance is exposed for use as a serializer.
 */
package sos.environment;

import kotlin.time.DurationUnit;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class EnvironmentTelemetryIntervalsSerializer implements KSerializer<TelemetryIntervals> {
    public static final EnvironmentTelemetryIntervalsSerializer instance = new EnvironmentTelemetryIntervalsSerializer();
    public final TelemetryIntervalsSerializer intervalsSerializer;

    public EnvironmentTelemetryIntervalsSerializer() {
        DurationUnit unit = DurationUnit.MILLISECONDS;
        this.intervalsSerializer = new TelemetryIntervalsSerializer(unit);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final TelemetryIntervals deserialize(Decoder decoder) {
        return this.intervalsSerializer.deserialize(decoder);
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        TelemetryIntervalsSerializer telemetryIntervalsSerializer = this.intervalsSerializer;
        // Uses the wrapped serializer's map descriptor, so the described shape matches what
        // serialize and deserialize actually encode.
        return telemetryIntervalsSerializer.mapSerializer.c;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, TelemetryIntervals telemetryIntervals) {
        TelemetryIntervals telemetryIntervals2 = telemetryIntervals;
        // Throws NullPointerException on a null value before anything is written to the encoder.
        telemetryIntervals2.getClass();
        this.intervalsSerializer.serialize(encoder, telemetryIntervals2);
    }
}
