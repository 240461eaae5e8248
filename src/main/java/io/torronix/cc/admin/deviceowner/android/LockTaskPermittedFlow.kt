/*
 * Turns each intent from the merged source into a fresh lock-task permission check for one
 * package, forwarding one Boolean per intent without keeping state.
 */
package io.torronix.cc.admin.deviceowner.android

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
class `LockTaskPermittedFlow`(
    private val merge: Flow<Intent>,
    private val utils: DeviceOwnerUtils,
    private val packageName: String
) : Flow<Boolean> {
    // Re-checks lock task permission each time the merged source emits an intent.
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        merge.collect {
            val devicePolicyManager = utils.devicePolicyManager
            // A missing manager gives false rather than failing the flow.
            collector.emit(
                devicePolicyManager != null && devicePolicyManager.isLockTaskPermitted(packageName)
            )
        }
    }

}
