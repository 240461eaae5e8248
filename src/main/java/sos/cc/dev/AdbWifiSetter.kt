/*
 * Enables or disables ADB over Wi-Fi through the ADB manager.
 */
package sos.cc.dev

class AdbWifiSetter(
	private val model: DeveloperOptionsViewModel
) {
	suspend operator fun invoke(enable: Boolean) {
		model.adbManager.setAdbWifiEnabled(enable)
	}
}
