package sos.cc.dev

import android.view.View
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding

/**
 * Show/hide or (de)activate options based on enabled or unsupported ADB and its TCPIP setting
 */
internal suspend fun DeveloperOptionsViewModel.bindAdbState(
	dialogBinding: DialogDeveloperOptionsBinding
) {
	// Each capability is queried separately, so either switch can be usable on its own.
	val adbAvailable = adbManager.adbSettings.isSupported()
	val adbTcpAvailable = adbManager.canSetAdbTcpPort()

	dialogBinding.switchAdb.isEnabled = adbAvailable
	dialogBinding.switchAdbTcp.isEnabled = adbTcpAvailable

	// Hide whole group if both options are uavailable
	dialogBinding.layoutAdb.visibility = if (!adbAvailable && !adbTcpAvailable)
		// The group stays visible if at least one of the two switches can be used.
		View.GONE
	else
		View.VISIBLE
}
