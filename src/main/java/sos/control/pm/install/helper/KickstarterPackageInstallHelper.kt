/*
 * For one configured package name, registers an update handler with Kickstarter before the install
 * block runs. It unregisters the handler afterwards, whether the block returns or throws. Installs
 * of any other package go straight to the block.
 */
package sos.control.pm.install.helper

import android.app.PendingIntent
import io.torronix.kickstarter.Kickstarter
import javax.inject.Provider
import timber.log.Timber

internal class KickstarterPackageInstallHelper(
    helper: TrackingPackageInstallHelper,
    val kickstarter: Kickstarter,
    val packageName: String,
    private val pendingIntentFactory: Provider<PendingIntent>
) : PackageInstallInterceptor(helper) {

    interface Factory {
    }

    override suspend fun installPackage(
        packageName: String,
        options: Options,
        block: suspend () -> Boolean
    ): Boolean {
        return if (packageName == this.packageName) {
            val op = pendingIntentFactory.get()
            // Kickstarter handles updates of this package only while the install runs.
            val isKickstarterHandled = try {
                // A false return is turned into an exception, so a refusal and a thrown error both
                // end up as a logged warning with the flag false; the install runs either way.
                if (kickstarter.registerAppUpdateHandler(packageName, op))
                    true
                else
                    throw UnsupportedOperationException()
            } catch (e: Throwable) {
                Timber.w(e.toString())
                false
            }
            try {
                block()
            } finally {
                // Unregister only after a successful registration; its failures are logged and
                // swallowed, so the block's result or exception is what the caller sees.
                if (isKickstarterHandled)
                    try {
                        if (kickstarter.unregisterAppUpdateHandler(packageName))
                            Unit
                        else
                            throw UnsupportedOperationException()
                    } catch (e: Throwable) {
                        Timber.e(e)
                    }
            }
        } else {
            block()
        }
    }

}
