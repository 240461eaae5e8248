/*
 * Fetches the socket configuration for the current base URL and device UID. The provider must be a
 * SocketConfigProviderImpl for the cast to succeed.
 */
package sos.platform.socket.handler

import sos.platform.socket.config.SocketConfig
import sos.platform.socket.config.SocketConfigProviderImpl

// ========================
// Helper function to fetch socket configuration
// ========================
internal suspend fun SocketHandler2.fetchSocketConfig(): SocketConfig {
    val baseUrl = baseUrl()
    val deviceUid = identities.getDeviceUid()
    return (socketConfigProvider as SocketConfigProviderImpl).fetchConfig(baseUrl, deviceUid)
}
