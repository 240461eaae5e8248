package sos.control.pm.install.android.interactive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.install.Options
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.extra.temp.shared.SharedTempFiles

/**
 * The interactive installer below API 21 (no package installer sessions): hands a copy of the
 * package, in a directory the system's installer can read, to the system's install screen and
 * waits until the package is added. A dismissed screen leaves the caller waiting until it is
 * cancelled.
 */
class LegacyAndroidPackageInstaller(
    private val context: Context,
    private val tempFiles: SharedTempFiles.Factory,
) : AndroidPackageInstaller {

    /** Only where a shared directory for the copy exists. */
    override suspend fun canInstallPackage(): Boolean = tempFiles.isAvailable(false)

    /** Options are not used here: the system's install screen decides. */
    override suspend fun installPackage(file: File, options: Options): Status {
        val packageName = context.packageManager.getPackageArchiveInfo(file.path, 0)?.packageName
            ?: return Statuses.STATUS_INVALID_APK
        val shared = withContext(Dispatchers.IO) {
            tempFiles.create("install", false).create("package") { file.copyTo(it, overwrite = true) }
        }
        val added = CompletableDeferred<Unit>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                added.complete(Unit)
            }
        }
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
            addDataScheme("package")
            addDataSchemeSpecificPart(packageName, PatternMatcher.PATTERN_LITERAL)
        }
        context.registerReceiver(receiver, filter)
        try {
            @Suppress("DEPRECATION")
            context.startActivity(
                Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(shared))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            added.await()
            return Statuses.STATUS_OK
        } finally {
            context.unregisterReceiver(receiver)
            shared.delete()
        }
    }
}
