package sos.platform.socket.handler

import kotlin.time.Instant
import sos.environment.Environment
import sos.platform.socket.config.SocketConfig

/**
 * Each config value overrides the environment's only when non-null; configUrls, baseUrl and the
 * debugging URLs always come from
 * the environment. Null flag values are dropped, so all-null flags give an empty map.
 */
internal fun SocketConfig.mergeInto(environment: Environment) =
  Environment(
    environment.configUrls,
    baseUrl = environment.baseUrl,
    socketUrl = socketUrl ?: environment.socketUrl,
    staticUrl = staticBaseUrl ?: environment.staticUrl,
    uploadUrl = uploadBaseUrl ?: environment.uploadUrl,
    subscriptionType = subscriptionType ?: environment.subscriptionType,
    telemetryIntervals = telemetryIntervals ?: environment.telemetryIntervals,
    checkInterval = checkInterval ?: environment.checkInterval,
    socketRetryDelay = socketRetryDelay ?: environment.socketRetryDelay,
    deviceFeatureFlags = featureFlags
      ?.filterValues { it != null }
      ?.mapValues { (_, value) -> value!! }
      ?: environment.deviceFeatureFlags,
    updatedAt = updatedAt?.let { Instant.parse(it) } ?: environment.updatedAt,
    weinreUrl = environment.weinreUrl,
    extendedManagementUrl = environment.extendedManagementUrl
  )
