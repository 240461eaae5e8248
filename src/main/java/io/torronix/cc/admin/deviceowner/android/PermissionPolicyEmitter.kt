/*
 * Emits DeviceOwnerUtils.initialIntent to the collector, but only after calling
 * DeviceOwnerUtils.companion() first.
 */
package io.torronix.cc.admin.deviceowner.android

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Intent>.emitPermissionPolicy() {
    DeviceOwnerUtils.companion()
    emit(DeviceOwnerUtils.initialIntent)
}
