/*
 * Each value from latest triggers a config fetch through SocketConfigErrorCollector, and the
 * result reaches collector, or null after a failure other than a connection error.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.platform.socket.config.SocketConfig

internal suspend fun SocketHandler2.collectSocketConfigs(
	latest: Flow<Long>,
	collector: FlowCollector<SocketConfig?>,
) {
	val wrapped = SocketConfigErrorCollector(this, collector)
	latest.collect(wrapped)
}
