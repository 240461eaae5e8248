/*
 * Holds telemetry intervals: one default duration and per-metric overrides keyed by metric id.
 * intervalFor looks up a metric's id, falls back to the default, and returns an int. equals,
 * hashCode and toString all cover both fields.
 */
package sos.environment;

import java.util.Map;

import kotlin.ranges.RangesKt;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;

import sos.telemetry.Metric;

public final class TelemetryIntervals {
    public final long defaultInterval;
    public final Map metricIntervals;

    public TelemetryIntervals(long amount, Map map) {
        this.defaultInterval = amount;
        this.metricIntervals = map;
        map.keySet();
    }

    public final int intervalFor(Metric metric) {
        metric.getClass();
        // Example: with overrides {"cpu" -> 5s}, a metric whose id is "cpu" gets 5s, and any other
        // id gets the default interval.
        Object obj = this.metricIntervals.get(metric.id);
        if (obj == null) {
            obj = new Duration(this.defaultInterval);
        }
        long amount = ((Duration) obj).c;
        DurationUnit durationUnit = DurationUnit.MILLISECONDS;
        // The bounds passed are the int minimum and maximum, the same range the narrowing cast
        // that follows can hold.
        return (int) RangesKt.d(Duration.k(amount, durationUnit), -2147483648L, 2147483647L);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof TelemetryIntervals) && Duration.d(this.defaultInterval, ((TelemetryIntervals) obj).defaultInterval) && this.metricIntervals.equals(((TelemetryIntervals) obj).metricIntervals));
    }

    @Override
    public final int hashCode() {
        Duration.Companion companion = Duration.d;
        long j = this.defaultInterval;
        // Multiplies the long hash of the default interval by 31 and adds the map's hash. This
        // matches equals, which compares the same two fields.
        return this.metricIntervals.hashCode() + (((int) (j ^ (j >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        return "TelemetryIntervals(defaultInterval=" + ((Object) Duration.l(this.defaultInterval)) + ", metricIntervals=" + this.metricIntervals + ')';
    }
}
