/*
 * Clears all app data, first giving up device ownership when that is currently possible. It is
 * always available and always asks for confirmation.
 */
package sos.cc.ui.dangerous

import android.app.ActivityManager
import io.torronix.cc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class ClearData(
    private val releaseDeviceOwner: ReleaseDeviceOwner,
    private val activityManager: ActivityManager,
) : DangerousAction {

    override fun getTitleRes(): Int = R.string.action_clear_data
    override fun getDescriptionRes(): Int = R.string.action_clear_data

    override suspend fun needsConfirmation(): Boolean = true
    override fun observeAvailability(): Flow<Boolean> = flowOf(true)
    override suspend fun perform() {
        // first() takes the current availability. The release must come first because clearing
        // user data kills the app process.
        if (releaseDeviceOwner.observeAvailability().first()) {
            releaseDeviceOwner.perform()
        }
        activityManager.clearApplicationUserData()
    }
}
