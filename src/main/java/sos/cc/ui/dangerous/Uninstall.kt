/*
 * Uninstalls this app by first releasing device ownership when ReleaseDeviceOwner reports it
 * available, then opening the system uninstall screen for this package; the action is always
 * offered and skips confirmation.
 */
package sos.cc.ui.dangerous

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import io.torronix.cc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class Uninstall(
    private val releaseOwner: ReleaseDeviceOwner,
    private val context: Context
) : DangerousAction {

    override suspend fun perform() {
        // Reads only the first availability value; Android blocks uninstalling an app that is
        // still device owner, so ownership is released beforehand.
        if (releaseOwner.observeAvailability().first()) {
            releaseOwner.perform()
        }
        val uri = Uri.parse("package:" + context.packageName)
        val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Launches from the first existing app task so the uninstaller opens inside it; with
            // no task, it falls back to a plain context launch.
            ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                .appTasks
                .firstOrNull()
                ?.also { it.startActivity(context, intent, null) }
                ?: run {
                    // Starting an activity from a non-Activity context requires the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @StringRes
    override fun getTitleRes(): Int = R.string.action_uninstall

    @StringRes
    override fun getDescriptionRes(): Int = R.string.action_uninstall

    override fun observeAvailability(): Flow<Boolean> =
        flowOf(true)

    override suspend fun needsConfirmation(): Boolean = false
}
