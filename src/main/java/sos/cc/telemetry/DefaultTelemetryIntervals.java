/*
 * Builds, once at class load, a shared TelemetryIntervals that gives each telemetry metric a
 * reporting interval. Durations are first made from minute and hour counts and paired with metric
 * objects. The pairs are then re-keyed by each metric's d field into an insertion-ordered map. The
 * one-hour value is passed as the first TelemetryIntervals argument alongside that map.
 */
package sos.cc.telemetry;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import sos.environment.TelemetryIntervals;
import sos.telemetry.Metric;
import sos.telemetry.battery.BatteryTelemeter;
import sos.telemetry.brightness.BrightnessTelemeter;
import sos.telemetry.cpu.CpuTelemeter;
import sos.telemetry.firmware.FirmwareTelemeter;
import sos.telemetry.kiosk.KioskTelemeter;
import sos.telemetry.memory.MemoryTelemeter;
import sos.telemetry.plugin.PluginTelemeter;
import sos.telemetry.screen.ScreenTelemeter;
import sos.telemetry.screenshot.ScreenshotTelemeter;
import sos.telemetry.storage.StorageTelemeter;
import sos.telemetry.temperature.TemperatureTelemeter;
import sos.telemetry.time.TimeTelemeter;
import sos.telemetry.timer.action.ActionTimerTelemeter;
import sos.telemetry.timer.power.PowerTimerTelemeter;
import sos.telemetry.timer.power.proprietary.ProprietaryPowerTimerTelemeter;
import sos.telemetry.volume.VolumeTelemeter;

public abstract class DefaultTelemetryIntervals {

    /**
     * Assigned only in the static initializer below and never replaced afterwards.
     */
    public static final TelemetryIntervals intervals;

    static {
        DurationUnit minutes = DurationUnit.MINUTES;
        long fiveMinutes = DurationKt.g(5, minutes);
        long fifteenMinutes = DurationKt.g(15, minutes);
        long oneHour = DurationKt.g(60, minutes);
        DurationUnit hours = DurationUnit.HOURS;
        long threeHours = DurationKt.g(3, hours);
        DurationKt.g(6, hours);
        DurationKt.g(1, DurationUnit.DAYS);
        // Screenshots get fifteen minutes and storage and battery get three hours. Plugin, CPU and
        // memory get five minutes, and every other listed metric gets one hour, including both
        // ScreenTelemeter.c and ScreenTelemeter.d.
        Map<Metric, Duration> byMetric = MapsKt.h(
                new Pair<>(ScreenshotTelemeter.a, new Duration(fifteenMinutes)),
                new Pair<>(TemperatureTelemeter.c, new Duration(oneHour)),
                new Pair<>(BrightnessTelemeter.b, new Duration(oneHour)),
                new Pair<>(TimeTelemeter.c, new Duration(oneHour)),
                new Pair<>(FirmwareTelemeter.b, new Duration(oneHour)),
                new Pair<>(ScreenTelemeter.d, new Duration(oneHour)),
                new Pair<>(ActionTimerTelemeter.b, new Duration(oneHour)),
                new Pair<>(ProprietaryPowerTimerTelemeter.b, new Duration(oneHour)),
                new Pair<>(KioskTelemeter.b, new Duration(oneHour)),
                new Pair<>(ScreenTelemeter.c, new Duration(oneHour)),
                new Pair<>(PowerTimerTelemeter.b, new Duration(oneHour)),
                new Pair<>(VolumeTelemeter.b, new Duration(oneHour)),
                new Pair<>(StorageTelemeter.a, new Duration(threeHours)),
                new Pair<>(BatteryTelemeter.a, new Duration(threeHours)),
                new Pair<>(PluginTelemeter.c, new Duration(fiveMinutes)),
                new Pair<>(CpuTelemeter.c, new Duration(fiveMinutes)),
                new Pair<>(MemoryTelemeter.c, new Duration(fiveMinutes)));
        // Re-key the intervals by each metric's key.
        Map byKey = new LinkedHashMap<>(MapsKt.f(byMetric.size()));
        // If two metrics share the same d key, the entry put later overwrites the earlier one, so
        // the map can end up smaller than byMetric.
        for (Map.Entry<Metric, Duration> entry : byMetric.entrySet()) {
            byKey.put(entry.getKey().d, entry.getValue());
        }
        // oneHour goes in as a raw long duration value, while the map values are boxed Duration
        // objects.
        intervals = new TelemetryIntervals(oneHour, byKey);
    }

}
