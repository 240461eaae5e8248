package sos.cc

import extensions.notify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import sos.environment.InMemoryEnvironmentManager
import sos.telemetry.screenshot.ScreenshotTelemeter
import sos.telemetry.temperature.TemperatureTelemeter

/**
 * Every notifier shares the caller's scope; only the time notifier's Job is returned to the
 * caller.
 */
internal suspend fun SosService.startNotifiers(scope: CoroutineScope): Job {
    batteryNotifier.notify(scope)
    deviceInfoNotifier.notify(scope)
    packagesNotifier.notify(scope)
    policyNotifier.notify(scope)
    screenNotifier.notify(scope)
    // Screenshot and temperature read their intervals from the environment flow; the cast throws
    // if environments is not an InMemoryEnvironmentManager.
    screenshotNotifier.notify(scope = scope, environmentFlow = (environments as InMemoryEnvironmentManager).environmentFlow.telemetryInterval(metric = ScreenshotTelemeter.metric))
    storageNotifier.notify(scope)
    telemetryNotifier.notify(scope)
    temperatureNotifier.start(scope = scope, environmentFlow = (environments as InMemoryEnvironmentManager).environmentFlow.telemetryInterval(metric = TemperatureTelemeter.metric))
    return timeNotifier.notify(scope)
}
