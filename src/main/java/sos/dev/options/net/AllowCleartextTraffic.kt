/*
 * Serializable policy that decides whether cleartext traffic is allowed for a subject, with each
 * constant overriding the abstract check.
 */
package sos.dev.options.net

import android.os.Build
import kotlinx.serialization.Serializable

@Serializable
internal enum class AllowCleartextTraffic {

    NO {
        override fun isCleartextAllowed(subject: Subject) = false
    },

    YES {
        override fun isCleartextAllowed(subject: Subject) = true
    },

    COMPAT {
        // Allows only WEBVIEW before API 28, e.g. API 27 with DEFAULT gives false.
        override fun isCleartextAllowed(subject: Subject) = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
            && subject == Subject.WEBVIEW
    },
    ;

    enum class Subject {
        DEFAULT,
        WEBVIEW
    }

    abstract fun isCleartextAllowed(subject: Subject): Boolean
}
