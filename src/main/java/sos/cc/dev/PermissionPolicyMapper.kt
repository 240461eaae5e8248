/*
 * Returns AUTO_GRANT or PROMPT based on the flag alone; the policy passed in is never read.
 */
package sos.cc.dev

import io.torronix.cc.admin.deviceowner.PermissionPolicy

class PermissionPolicyMapper(private val autoGrant: Boolean) {
	suspend operator fun invoke(it: PermissionPolicy?): PermissionPolicy {
		return if (autoGrant) PermissionPolicy.AUTO_GRANT else PermissionPolicy.PROMPT
	}
}
