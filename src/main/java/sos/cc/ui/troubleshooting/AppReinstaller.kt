/*
 * Reinstalls the app from its own installed APK. It sets a show-UI-after-restart marker before
 * installing and clears it afterwards.
 */
package sos.cc.ui.troubleshooting

import android.content.pm.ApplicationInfo
import dev.zacsweers.metro.Inject
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import sos.cc.ui.update.common.AppUpdateAftermath
import sos.cc.ui.update.common.FileAppUpdateAftermath
import sos.control.pm.install.PackageInstaller

@Inject
class AppReinstaller(
    private val applicationInfo: ApplicationInfo,
    private val packageInstaller: PackageInstaller,
    private val aftermath: AppUpdateAftermath,
) {
    /**
     * Each marker call is awaited, so the marker is stored before installPackage starts. If
     * aftermath is not a FileAppUpdateAftermath, the cast throws ClassCastException.
     */
    suspend fun reinstallAppInteractively() {
        val apkFile = File(applicationInfo.sourceDir)
        (aftermath as FileAppUpdateAftermath).markShowUiAfterRestartAsync().await()
        try {
            packageInstaller.installPackage(apkFile)
        } catch (e: CancellationException) {
            // Cancellation is rethrown unchanged, and the finally block still clears the marker.
            throw e
        } finally {
            // Cleared whether or not the install went through.
            (aftermath as FileAppUpdateAftermath).clearShowUiAfterRestartAsync().await()
        }
    }
}
