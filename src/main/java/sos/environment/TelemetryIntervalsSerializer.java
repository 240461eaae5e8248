/*
 * Converts TelemetryIntervals to and from a flat map of string keys to long amounts in a chosen
 * time unit. The key "default" holds the default interval, and every other key is a metric id with
 * its own interval. Decoding turns each number into a Duration using the unit and then splits off
 * the default. Encoding writes the default first and then each metric entry.
 */
package sos.environment;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.SerializerProvider;

public final class TelemetryIntervalsSerializer implements KSerializer<TelemetryIntervals> {
    /**
     * Gives the default interval when the decoded map has no "default" key.
     */
    public final Function0 defaultFactory;
    public final LinkedHashMapSerializer mapSerializer;
    public final DurationUnit unit;

    public TelemetryIntervalsSerializer(DurationUnit durationUnit) {
        SerializerProvider serializerProvider = new SerializerProvider(13);
        durationUnit.getClass();
        this.unit = durationUnit;
        this.defaultFactory = serializerProvider;
        this.mapSerializer = BuiltinSerializersKt.b(StringSerializer.a, LongSerializer.a);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final TelemetryIntervals deserialize(Decoder decoder) {
        try {
            Map map = (Map) this.mapSerializer.deserialize(decoder);
            // A LinkedHashMap keeps the entries in the order they were decoded.
            LinkedHashMap durations = new LinkedHashMap(MapsKt.f(map.size()));
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object key = entry.getKey();
                // Each number becomes a Duration through this serializer's unit, so the same
                // number means a different length under a different unit.
                long amount = DurationKt.h(((Number) entry.getValue()).longValue(), this.unit);
                durations.put(key, new Duration(amount));
            }
            // Every entry except "default" is a per-metric interval.
            Map metricIntervals = MapsKt.i(durations, "default");
            Duration duration = (Duration) durations.get("default");
            // With no "default" entry, the interval comes from defaultFactory, so input such as
            // {"cpu": 5000} still decodes into intervals with a default.
            return new TelemetryIntervals(duration != null ? duration.c : ((Duration) this.defaultFactory.invoke()).c, metricIntervals);
        } catch (NoSuchElementException e) {
            throw new SerializationException(e);
        }
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return this.mapSerializer.c;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, TelemetryIntervals telemetryIntervals) {
        telemetryIntervals.getClass();
        DurationUnit durationUnit = this.unit;
        durationUnit.getClass();
        MapBuilder builder = new MapBuilder();
        // The default is put first. A metric entry keyed "default" would replace it, because
        // putting an existing key overwrites the value.
        builder.put("default", Duration.k(telemetryIntervals.defaultInterval, durationUnit));
        for (Map.Entry entry : (Set<Map.Entry>) telemetryIntervals.metricIntervals.entrySet()) {
            builder.put((String) entry.getKey(), Duration.k(((Duration) entry.getValue()).c, durationUnit));
        }
        // The built map goes through the same map serializer that deserialize reads with, so both
        // directions share one key and number layout.
        this.mapSerializer.serialize(encoder, builder.c());
    }
}
