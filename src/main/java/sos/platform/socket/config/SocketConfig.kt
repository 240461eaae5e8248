/*
 * Holds the socket configuration decoded from JSON: the socket, static and upload URLs, polling
 * intervals and feature flags. Every field defaults to null, so a missing key decodes as null.
 * TelemetryIntervals is @Contextual, so the Json instance needs a serializer for it registered in
 * its module.
 */
package sos.platform.socket.config

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import okhttp3.HttpUrl
import sos.environment.TelemetryIntervals
import sos.platform.socket.config.json.HttpUrlSerializer

/**
 * The JSON key "platformUri" fills socketUrl. createdFromUrl is neither read nor written, so after
 * decoding it stays null until it is set with copy.
 */
@Serializable
data class SocketConfig(
    @SerialName("platformUri")
    @Serializable(HttpUrlSerializer::class)
    val socketUrl: HttpUrl? = null,
    val socketDriver: String? = null,
    @Serializable(HttpUrlSerializer::class)
    val staticBaseUrl: HttpUrl? = null,
    @Serializable(HttpUrlSerializer::class)
    val uploadBaseUrl: HttpUrl? = null,
    val updatedAt: String? = null,
    val subscriptionType: String? = null,
    @Contextual
    val telemetryIntervals: TelemetryIntervals? = null,
    val checkInterval: Int? = null,
    val socketRetryDelay: Int? = null,
    val featureFlags: Map<String, Boolean?>? = null,
    /** The config base URL this config was fetched from; set by the provider, never decoded. */
    @Transient
    val createdFromUrl: HttpUrl? = null,
)
