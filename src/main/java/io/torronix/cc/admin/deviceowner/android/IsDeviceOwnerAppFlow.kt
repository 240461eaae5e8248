/*
 * Turns each intent from the merged source into a fresh device-owner check for one package.
 * Collectors get one Boolean per incoming intent, and no result is cached between emissions.
 */
package io.torronix.cc.admin.deviceowner.android

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
class `IsDeviceOwnerAppFlow`(
    private val merge: Flow<Intent>,
    private val utils: DeviceOwnerUtils,
    private val packageName: String
) : Flow<Boolean> {
    // Re-checks device ownership each time the merged source emits an intent.
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        merge.collect {
            val devicePolicyManager = utils.devicePolicyManager
            // True only when a manager exists, names this package as device owner, and lists an
            // active admin from the same package; a null admin list counts as empty.
            collector.emit(
                devicePolicyManager != null && devicePolicyManager.isDeviceOwnerApp(packageName) && (devicePolicyManager.activeAdmins ?: emptyList())
                    .any { it.packageName == packageName }
            )
        }
    }

}
