/*
 * Maps each permission policy to true when it is AUTO_GRANT and false otherwise. Every collector
 * starts its own collection of the source flow.
 */
package sos.cc.dev

import io.torronix.cc.admin.deviceowner.PermissionPolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PermissionGrantFlow(
	private val deviceOwnerManagerPermissionPolicyFlow: Flow<PermissionPolicy>
) : Flow<Boolean> by flow({
	deviceOwnerManagerPermissionPolicyFlow.collect { emit(it == PermissionPolicy.AUTO_GRANT) }
})
