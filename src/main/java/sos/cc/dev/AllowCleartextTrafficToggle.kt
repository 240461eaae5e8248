/*
 * Flips the allow-cleartext-traffic developer option: YES becomes NO, and any other value,
 * including an unset one, becomes YES.
 */
package sos.cc.dev

import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.allowCleartextTrafficOption

internal suspend fun DeveloperOptionsViewModel.toggleAllowCleartextTraffic() {
	updateDeveloperOptions {
		it.builder().apply {
			options[allowCleartextTrafficOption] = when (it[allowCleartextTrafficOption]) {
				AllowCleartextTraffic.YES -> AllowCleartextTraffic.NO
				else -> AllowCleartextTraffic.YES
			}
		}.build()
	}
}
