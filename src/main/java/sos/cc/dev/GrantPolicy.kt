/*
 * Maps a switch state to a device owner permission policy: AUTO_GRANT when enabled, PROMPT when
 * not.
 */
package sos.cc.dev

import io.torronix.cc.admin.deviceowner.PermissionPolicy

internal suspend fun DeveloperOptionsViewModel.updateDeviceOwnerDevicePolicy(
	enable: Boolean
) {
	deviceOwnerManager.updatePermissionPolicy {
		if (enable)
			PermissionPolicy.AUTO_GRANT
		else
			PermissionPolicy.PROMPT
	}
}
