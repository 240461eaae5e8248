/*
 * Launches each device notifier into a scope the caller gives. The screenshot and temperature
 * notifiers get an interval flow built from the environment, and the rest get an empty one.
 */
package sos.cc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import sos.cc.notifier.Notifier
import sos.environment.Environment
import sos.telemetry.Metric
import sos.telemetry.screenshot.ScreenshotTelemeter
import sos.telemetry.temperature.TemperatureTelemeter

/**
 * Only the time notifier's Job is returned and the other notifiers' Jobs are dropped, so the scope
 * is the handle for all of them.
 */
internal suspend fun SosService.startNotifiers(scope: CoroutineScope): Job {
    batteryNotifier.notify(scope)
    deviceInfoNotifier.notify(scope)
    packagesNotifier.notify(scope)
    policyNotifier.notify(scope)
    screenNotifier.notify(scope)
    // Screenshot and temperature read their intervals from the environment flow.
    screenshotNotifier.notify(scope = scope, intervalHint = environmentReader.observeEnvironment().telemetryInterval(metric = ScreenshotTelemeter.screenshotMetric))
    storageNotifier.notify(scope)
    telemetryNotifier.notify(scope)
    temperatureNotifier.notify(scope = scope, intervalHint = environmentReader.observeEnvironment().telemetryInterval(metric = TemperatureTelemeter.metric))
    return timeNotifier.notify(scope)
}

/** A notifier that takes no interval. */
private fun Notifier.notify(scope: CoroutineScope): Job = notify(scope, emptyFlow<Unit>())

/**
 * Pairs the environment flow with one metric so the notifier gets that metric's interval.
 */
private fun Flow<Environment>.telemetryInterval(metric: Metric<*>) = TelemetryIntervalFlow(this, metric)
