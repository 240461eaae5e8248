/*
 * Turns ADB on or off through the view model's ADB manager.
 */
package sos.cc.dev

class AdbEnabledSetter(
	private val model: DeveloperOptionsViewModel
) {
	suspend operator fun invoke(enable: Boolean) {
		model.adbManager.setAdbEnabled(enable)
	}
}
