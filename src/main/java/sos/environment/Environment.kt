package sos.environment

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import okhttp3.HttpUrl
import sos.platform.socket.config.json.HttpUrlSerializer

/**
 * No property has a default, so each key must be present when decoding unless the Json
 * configuration relaxes this. URLs decode through HttpUrlSerializer, and deviceFeatureFlags may
 * omit flags that observers treat as enabled.
 */
@Serializable
public data class Environment(
    val configUrls: List<@Serializable(with = HttpUrlSerializer::class) HttpUrl>,
    @Serializable(with = HttpUrlSerializer::class) val baseUrl: HttpUrl,
    @Serializable(with = HttpUrlSerializer::class) val socketUrl: HttpUrl,
    @Serializable(with = HttpUrlSerializer::class) val staticUrl: HttpUrl,
    @Serializable(with = HttpUrlSerializer::class) val uploadUrl: HttpUrl,
    val subscriptionType: String,
    @Contextual val telemetryIntervals: TelemetryIntervals,
    val checkInterval: Int,
    val socketRetryDelay: Int,
    val deviceFeatureFlags: Map<String, Boolean>,
    val updatedAt: Instant?,
    @Serializable(with = HttpUrlSerializer::class) val weinreUrl: HttpUrl?,
    @Serializable(with = HttpUrlSerializer::class) val extendedManagementUrl: HttpUrl?,
)
