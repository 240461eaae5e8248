/*
 * Adapts an intent stream into permission policies: each received intent triggers a read of the
 * admin component's permission policy, which is mapped through PermissionPolicy.policies and
 * passed to the wrapped collector, one emission per intent.
 */
package io.torronix.cc.admin.deviceowner.android

import android.content.ComponentName
import android.content.Intent
import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
class `PermissionPolicyMapCollector`<T>(
    private val collector: FlowCollector<PermissionPolicy?>,
    private val utils: DeviceOwnerUtils,
    private val adminComponent: ComponentName
) : FlowCollector<Intent> {
    /**
     * The intent's contents are never read; it only signals when to re-query.
     */
    override suspend fun emit(value: Intent) {

        // Falls back to policy value 0 when no device policy manager is available.
        val permissionPolicy = utils.devicePolicyManager?.getPermissionPolicy(adminComponent) ?: 0
        collector.emit(
            PermissionPolicy.policies[permissionPolicy]
        )

    }

}
