package sos.cc.dev

import android.view.View
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding

/**
 * Hides the whole device admin group when unavailable.
 */
internal suspend fun setDeviceAdminVisibility(
	enabled: Boolean,
	dialogBinding: DialogDeveloperOptionsBinding
) {
	// Show device admin options only if available
	dialogBinding.layoutDeviceAdmin.visibility = if (enabled)
		View.VISIBLE
	else
		View.GONE
}
