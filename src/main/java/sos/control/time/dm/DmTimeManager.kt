/*
 * Sends time and zone changes through PlatformClient2, with every client call run on the IO
 * dispatcher. Both canSetTime and canSetZone use the same whitelist check for the package. A
 * failed check is logged at WARN and reported as no access instead of being thrown. setZone
 * resolves the id with timeZoneFor first, then resets the JVM default zone so later lookups pick
 * up the new setting.
 */
package sos.control.time.dm

import android.util.Log
import io.torronix.dm.platform.PlatformClient2
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.time.TimeManager
import sos.control.time.timeZoneFor
import timber.log.Timber

internal class DmTimeManager(
    private val client: PlatformClient2
) : TimeManager {
    private val ioDispatcher = Dispatchers.IO

    private fun isWhitelisted(): Boolean =
        try {
            with(client.whitelistClient) { hasAccess(packageName) }
        } catch (e: Throwable) {
            if (Timber.isLoggable(Log.WARN, null)) {
                Timber.log(Log.WARN, null, null, e.message ?: e.javaClass.simpleName)
            }
            false
        }

    override suspend fun canSetTime(): Boolean =
        withContext(ioDispatcher) { isWhitelisted() }

    override suspend fun setTime(timeMillis: Long) =
        withContext(ioDispatcher) {
            with(client.timeClient) {
                setAndroidSystemTime(timeMillis)
            }
        }

    override suspend fun canSetZone(): Boolean =
        withContext(ioDispatcher) { isWhitelisted() }

    override suspend fun setZone(zoneId: String) {
        withContext(ioDispatcher) {
            val timeZone = timeZoneFor(zoneId)

            with(client.timeClient) {
                setAndroidSystemTimeZone(timeZone.id)
            }

            // Ensure timezone is reloaded
            TimeZone.setDefault(null)
            TimeZone.setDefault(null)
        }
    }
}
