/*
 * Shows the auto-grant permissions notice when the flag is true and hides it otherwise.
 */
package sos.cc.dev

import androidx.core.view.isVisible
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding

class DevicePolicyVisibilityUpdater(
	private val binding: DialogDeveloperOptionsBinding
) {
	suspend operator fun invoke(it: Boolean) {
		binding.autoGrantPermissionsNotice.isVisible = it
	}
}
