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

    override val titleResId: Int get() = R.string.action_clear_data
    override val summaryResId: Int get() = R.string.action_clear_data

    override suspend fun isDestructive(): Boolean = true
    override fun observeNeedsAction(): Flow<Boolean> = flowOf(true)
    override suspend fun perform() {
        // clearApplicationUserData stops the app, so device ownership has to be released before it
        // and not after.
        if (releaseDeviceOwner.observeNeedsAction().first()) {
            releaseDeviceOwner.perform()
        }
        activityManager.clearApplicationUserData()
    }
}
