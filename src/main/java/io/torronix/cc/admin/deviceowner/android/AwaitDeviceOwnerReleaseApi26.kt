/*
 * Suspends until observeDeviceOwnerApp first reports false for the given package, then returns.
 */
package io.torronix.cc.admin.deviceowner.android

import kotlinx.coroutines.flow.first

internal suspend fun awaitDeviceOwnerReleaseApi26(utils: DeviceOwnerUtils, app: String) {
    utils.observeDeviceOwnerApp(app).first { !it }
}
