/*
 * Enables or disables ADB over TCP through the ADB manager.
 */
package sos.cc.dev

class AdbTcpSetter(
	private val model: DeveloperOptionsViewModel
) {
	suspend operator fun invoke(enable: Boolean) {
		if (enable) model.adbManager.enableAdbTcp() else model.adbManager.disableAdbTcp()
	}
}
