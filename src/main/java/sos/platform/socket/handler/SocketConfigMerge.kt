/*
 * Merges a fetched socket config into the handler's environment; a null config, as emitted after a
 * failed fetch, changes nothing.
 */
package sos.platform.socket.handler

import sos.platform.socket.config.SocketConfig

internal suspend fun SocketHandler2.mergeIntoEnvironment(
	config: SocketConfig?,
) {
	if (config == null) return

	environments.updateEnvironment { env ->
		env.mergeIntoEnvironment(config)
	}
}
