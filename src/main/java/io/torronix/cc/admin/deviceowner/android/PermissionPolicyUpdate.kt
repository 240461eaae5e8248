/*
 * Reads the permission policy, maps it to a PermissionPolicy by ordinal, lets the caller's block
 * choose a new one, then writes and logs it under permissionPolicyMutex.
 */
package io.torronix.cc.admin.deviceowner.android

import android.annotation.SuppressLint
import android.content.ComponentName
import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.sync.withLock
import timber.log.debug

@SuppressLint("NewApi")
internal suspend fun DeviceOwnerUtils.runPermissionPolicyUpdate(
	componentName: ComponentName,
	block: suspend (permissionPolicy: PermissionPolicy) -> PermissionPolicy,
): PermissionPolicy =
	devicePolicyManager().let { devicePolicyManager ->
		permissionPolicyMutex.withLock {
			// The policy's ordinal is its Android permission policy code.
			PermissionPolicy.entries[
				devicePolicyManager.getPermissionPolicy(null),
			]
				.let { block(it) }
				.also {
					// Unlike the lock task and accessibility updates, this write happens even when
					// the policy is unchanged.
					devicePolicyManager.setPermissionPolicy(componentName, it.ordinal)
				}
				.also {
					logger.debug { "Permission policy updated: $it" }
				}
		}
	}
