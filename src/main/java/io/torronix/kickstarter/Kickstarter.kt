/*
 * Registration is per package: register pairs a package with the PendingIntent to send, and
 * unregister drops it by package name alone.
 */
package io.torronix.kickstarter

import android.app.PendingIntent

/**
 * The kickstarter companion app: while an update handler is registered for a package, the
 * companion restarts the app through [PendingIntent] after that package has been replaced.
 */
interface Kickstarter {
    /** Returns false when the companion declines. */
    fun registerAppUpdateHandler(packageName: String, operation: PendingIntent): Boolean

    fun unregisterAppUpdateHandler(packageName: String): Boolean
}
