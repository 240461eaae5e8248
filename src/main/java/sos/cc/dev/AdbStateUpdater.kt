/*
 * Enables each ADB switch only if the ADB manager allows that setting to change. It then keeps the
 * connect hint in step with the ADB enabled state, the port and the active network address.
 */
package sos.cc.dev

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import sos.cc.dev.databinding.DialogDeveloperOptionsBinding

class AdbStateUpdater(private val model: DeveloperOptionsViewModel, private val binding: DialogDeveloperOptionsBinding) {

	suspend operator fun invoke() {
		val permitControlByApp = binding.adbWifiSwitch
		with (model.adbManager) {
			val enabledSetting = canSetAdbEnabled()
			val enabledTcpSetting = canSetAdbTcpEnabled()
			val enabledWifiSetting = canSetAdbWifiEnabled()

			binding.adbSwitch.isEnabled = enabledSetting
			binding.adbTcpSwitch.isEnabled = enabledTcpSetting
			permitControlByApp.isEnabled = enabledWifiSetting
			permitControlByApp.isVisible = isAdbWifiSupported()
			// The whole options block is hidden when none of the three settings can be changed.
			binding.adbOptions.isVisible = enabledSetting || enabledTcpSetting || enabledWifiSetting

			val adbConnectionTextUpdater = AdbConnectionTextUpdater(binding)
			// combine emits each time any of the three flows emits, once all three have produced a
			// value. collect keeps this coroutine suspended while the flows stay open.
			combine(
				adbEnabledFlow(),
				model.adbPortFlow(),
				model.activeNetworkIpAddress()
			) { enabled, port, activeNetworkIpAddress ->
                adbConnectionTextUpdater.enabled = enabled
                adbConnectionTextUpdater.port = port
                adbConnectionTextUpdater.activeNetworkIpAddress = activeNetworkIpAddress
				adbConnectionTextUpdater.update()
			}.collect()
		}
	}
}
