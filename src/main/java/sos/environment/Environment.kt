package sos.environment

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.platform.socket.config.json.HttpUrlSerializer

/**
 * The defaults are the environment the main process starts from before the first configuration
 * arrives; its URLs point at the platform server named by the system property
 * `sos.platform.url` (this machine's port 8080 when unset). URLs decode through
 * HttpUrlSerializer, and deviceFeatureFlags may omit flags that observers treat as enabled.
 */
@Serializable
public data class Environment(
    val configUrls: List<@Serializable(with = HttpUrlSerializer::class) HttpUrl> = listOf(defaultPlatformUrl()),
    @Serializable(with = HttpUrlSerializer::class) val baseUrl: HttpUrl = defaultPlatformUrl(),
    @Serializable(with = HttpUrlSerializer::class) val socketUrl: HttpUrl = defaultPlatformUrl(),
    @Serializable(with = HttpUrlSerializer::class) val staticUrl: HttpUrl = defaultPlatformUrl(),
    @Serializable(with = HttpUrlSerializer::class) val uploadUrl: HttpUrl = defaultPlatformUrl(),
    val subscriptionType: String = "",
    @Contextual val telemetryIntervals: TelemetryIntervals = TelemetryIntervals(emptyMap(), 15.minutes),
    val checkInterval: Int = 60_000,
    val socketRetryDelay: Int = 10_000,
    val deviceFeatureFlags: Map<String, Boolean> = emptyMap(),
    val updatedAt: Instant? = null,
    @Serializable(with = HttpUrlSerializer::class) val weinreUrl: HttpUrl? = null,
    @Serializable(with = HttpUrlSerializer::class) val extendedManagementUrl: HttpUrl? = null,
) {
    /** Downloads (packages, firmware) resolve against the static base URL. */
    val baseDownloadUrl: HttpUrl get() = staticUrl
    val baseUploadUrl: HttpUrl get() = uploadUrl
}

private fun defaultPlatformUrl(): HttpUrl =
	System.getProperty("sos.platform.url", "http://localhost:8080/").toHttpUrl()
