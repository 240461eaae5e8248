/*
 * Drops any stored device name sync setting from the developer options through the view model.
 */
package sos.cc.dev

import sos.dev.options.os.allowSyncDeviceNameOption

internal class OsOptionUpdater(private val model: DeveloperOptionsViewModel) {
	suspend operator fun invoke() {
		model.updateDeveloperOptions {
			it.builder().apply { options.remove(allowSyncDeviceNameOption) }.build()
		}
	}
}
