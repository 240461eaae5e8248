/*
 * Drops any stored cleartext traffic setting from the developer options through the view model.
 */
package sos.cc.dev

import sos.dev.options.net.allowCleartextTrafficOption

internal class NetworkOptionUpdater(private val model: DeveloperOptionsViewModel) {
	suspend operator fun invoke() {
		model.updateDeveloperOptions {
			it.builder().apply { options.remove(allowCleartextTrafficOption) }.build()
		}
	}
}
