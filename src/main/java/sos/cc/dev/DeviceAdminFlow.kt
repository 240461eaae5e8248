/*
 * Turns a permission policy flow into a switch state: true only for AUTO_GRANT.
 */
package sos.cc.dev

import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<PermissionPolicy>.autoGrantFlow(): Flow<Boolean> {
	return map {
		it == PermissionPolicy.AUTO_GRANT
	}
}
