/*
 * Turns the switch state into an ADB TCP port: 5555 when enabled, 0 when disabled.
 */
package sos.cc.dev

internal suspend fun DeveloperOptionsViewModel.setAdbTcpEnabledSetting(
	enabled: Boolean
) {
	if (enabled)
		adbManager.setAdbTcpPort(5555)
	else
		adbManager.setAdbTcpPort(0)
}
