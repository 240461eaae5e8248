package sos.environment

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.cc.BuildConfig
import sos.platform.socket.config.json.HttpUrlSerializer
import sos.telemetry.battery.BatteryTelemeter
import sos.telemetry.screenshot.ScreenshotTelemeter
import sos.telemetry.storage.StorageTelemeter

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
) {
    /**
     * The environment the program starts from before its first configuration arrives: its own
     * configuration URLs ([BuildConfig.urls]) and defaults. The system property `sos.platform.url`,
     * where set, stands for every URL, so that a run can point the program at a server of its own.
     */
    public constructor() : this(System.getProperty("sos.platform.url")?.toHttpUrl())

    private constructor(platformUrl: HttpUrl?) : this(
        platformUrl?.let(::listOf) ?: BuildConfig.urls.map { it.toHttpUrl() },
        platformUrl ?: BuildConfig.urls.first().toHttpUrl(),
        platformUrl ?: "https://platform.example/".toHttpUrl(),
        platformUrl ?: "https://2.example/".toHttpUrl(),
        platformUrl ?: "https://upload1.example/".toHttpUrl(),
        "platform",
        // Screenshots every 15 minutes, storage and battery every 3 hours, the rest every hour.
        TelemetryIntervals(mapOf(ScreenshotTelemeter.screenshotMetric to 15.minutes, StorageTelemeter.storageMetric to 3.hours, BatteryTelemeter.metric to 3.hours), 1.hours),
        60000,
        1000,
        emptyMap(),
        null,
        null,
        null,
    )

    /** Downloads (packages, firmware) resolve against the static base URL. */
    val baseDownloadUrl: HttpUrl get() = staticUrl
    val baseUploadUrl: HttpUrl get() = uploadUrl
}
