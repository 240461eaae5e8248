package sos.platform.socket.handler

import sos.environment.Environment
import sos.platform.socket.config.SocketConfig

/**
 * Each config value overrides the environment's only when non-null; configUrls always come from
 * the environment. Null flag values are dropped, so all-null flags give an empty map.
 */
internal fun SocketConfig.mergeInto(environment: Environment) =
  Environment(
    environment.configUrls,
    baseUrl = baseUrl ?: environment.baseUrl,
    socketUrl = socketUrl ?: environment.socketUrl,
    staticUrl = staticUrl ?: environment.staticUrl,
    uploadUrl = uploadUrl ?: environment.uploadUrl,
    subscriptionType = subscriptionType ?: environment.subscriptionType,
    telemetryIntervals = telemetryIntervals ?: environment.telemetryIntervals,
    checkInterval = checkInterval ?: environment.checkInterval,
    socketRetryDelay = socketRetryDelay ?: environment.socketRetryDelay,
    deviceFeatureFlags = deviceFeatureFlags
      ?.filterValues { it != null }
      ?.mapValues { (_, value) -> value!! }
      ?: environment.deviceFeatureFlags,
    updatedAt = updatedAt ?: environment.updatedAt,
    weinreUrl = weinreUrl ?: environment.weinreUrl,
    extendedManagementUrl = extendedManagementUrl ?: environment.extendedManagementUrl
  )
