/*
 * Models the states of a service connection, including device verification, authentication and
 * cloud connection, as a sealed hierarchy that kotlinx.serialization can encode polymorphically.
 * Each state passes a drawable and a string resource id to the base constructor for display. Every
 * class except the two objects also carries the service URL, which is stored as a string through
 * UriAsStringSerializer. Most URL-bearing states offer an INSTANCE built with Uri.EMPTY for use
 * when no URL applies.
 */
package sos.cc.ui.status

import android.net.Uri
import io.torronix.cc.R
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
sealed class ServiceStatus constructor(val iconId: Int, val labelId: Int) {
    /**
     * Holds Uri.EMPTY when a state has no URL.
     */
    abstract val url: Uri

    @Serializable
    @SerialName("Verifying")
    data class Verifying constructor(
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_label_24dp_outline, R.string.label_device_verification_in_progress) {
        companion object {
            /**
             * Exposed to Java as a static field; because Verifying is a data class, INSTANCE is
             * equal to any other Verifying(Uri.EMPTY).
             */
            @JvmField
            val INSTANCE = Verifying(Uri.EMPTY)
        }
    }

    /**
     * Has no INSTANCE because it needs a code, which sits next to the URL in equals and
     * serialization.
     */
    @Serializable
    @SerialName("VerificationPending")
    data class VerificationPending constructor(
        val code: String,
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_label_24dp_outline, R.string.label_device_verification_pending)

    @Serializable
    @SerialName("Authenticating")
    data class Authenticating constructor(
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_cloud_24dp, R.string.label_authentication_authenticating) {
        companion object {
            @JvmField
            val INSTANCE = Authenticating(Uri.EMPTY)
        }
    }

    @Serializable
    @SerialName("AuthenticationFailed")
    data class AuthenticationFailed constructor(
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_error_24dp, R.string.label_authentication_failed) {
        companion object {
            @JvmField
            val INSTANCE = AuthenticationFailed(Uri.EMPTY)
        }
    }

    @Serializable
    @SerialName("Connecting")
    data class Connecting constructor(
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_cloud_24dp_outline, R.string.label_cloud_connecting) {
        companion object {
            @JvmField
            val INSTANCE = Connecting(Uri.EMPTY)
        }
    }

    @Serializable
    @SerialName("Connected")
    data class Connected constructor(
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_cloud_24dp, R.string.label_cloud_connected) {
        companion object {
            @JvmField
            val INSTANCE = Connected(Uri.EMPTY)
        }
    }

    @Serializable
    @SerialName("ConnectionFailed")
    data class ConnectionFailed constructor(
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_error_24dp, R.string.label_cloud_failed) {
        companion object {
            @JvmField
            val INSTANCE = ConnectionFailed(Uri.EMPTY)
        }
    }

    /**
     * A plain class rather than a data class, so equals is identity: two Disconnected with the
     * same URL are unequal unless they are the same object, and toString leaves out the URL.
     */
    @Serializable
    @SerialName("Disconnected")
    class Disconnected constructor(
        @Serializable(UriAsStringSerializer::class)
        override val url: Uri) : ServiceStatus(R.drawable.ic_cloud_24dp_outline, R.string.label_cloud_disconnected) {
        override fun toString() = "ServiceStatus.Disconnected"

        companion object {
            @JvmField
            val INSTANCE = Disconnected(Uri.EMPTY)
        }
    }

    /**
     * With no SerialName, the serialized type name falls back to the fully qualified class name,
     * and url is always Uri.EMPTY.
     */
    @Serializable
    data object Offline : ServiceStatus(R.drawable.ic_signal_wifi_off_24dp, R.string.label_offline) {
        override val url: Uri
            get() = Uri.EMPTY
    }

    @Serializable
    data object UnsupportedDevice : ServiceStatus(R.drawable.ic_block_24dp, R.string.label_unsupported_device) {
        override val url: Uri
            get() = Uri.EMPTY
    }
}
