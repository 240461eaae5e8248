/*
 * Passes the switch state straight to the ADB settings' enabled flag.
 */
package sos.cc.dev

internal suspend fun DeveloperOptionsViewModel.setAdbEnabledSetting(
	enabled: Boolean
) {
	adbManager.adbSettings.setEnabled(enabled)
}
