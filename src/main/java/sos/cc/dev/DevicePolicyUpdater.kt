/*
 * Sets the device owner's permission policy to auto-grant or prompt, based on one flag.
 */
package sos.cc.dev

internal class DevicePolicyUpdater(
	private val model: DeveloperOptionsViewModel
) {
	suspend operator fun invoke(autoGrant: Boolean) {
		model.deviceOwnerManager.updatePermissionPolicy(PermissionPolicyMapper(autoGrant)::invoke)
	}
}
