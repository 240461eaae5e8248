/*
 * Assembles a ParallelOnlineUpdateManager over DefaultOnlineUpdateManager with an in-memory
 * downloader and installer, a current-version provider and a fixed update URL. The test calls
 * checkForUpdates, waits on observeStates until the check settles, then calls installUpdates and
 * inspects what the installer received.
 */
package sos.extra.update.online

import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory
import sos.control.pm.download.PackageDownload
import sos.control.pm.download.PackageDownloader
import sos.control.pm.download.PackageDownloader2
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.pm.install.helper.VerifySpec

/** An online check finds a newer package, and installing it installs the downloaded file under its package name. */
@RunWith(RobolectricTestRunner::class)
class OnlineUpdateManagerTest {

    @Test
    fun findsAndInstallsNewerPackage() = runBlocking {
        // Every download returns this temporary file, and the installer compares the file it gets
        // against it.
        val apk = File.createTempFile("update", ".apk")
        val installed = mutableListOf<String>()
        val downloader = object : PackageDownloader2 {
            override suspend fun downloadPackage(url: HttpUrl) = object : PackageDownload {
                override val mediaType = PackageDownloader.Companion.apkMediaType
                // The file name is the only place 2.0.0 appears, so the available version is
                // parsed from it.
                override val fileName = "com.example.app_2.0.0.apk"
                override suspend fun await() = apk
                override fun close() {}
            }
        }
        val installer = object : PackageInstallHelper {
            // Only canInstallPackage and installFromFile are expected; the other members stop the
            // test if reached.
            override suspend fun loadPendingCommands() = TODO()
            override suspend fun clearPendingCommands() = TODO()
            override suspend fun canInstallPackage() = true
            override suspend fun gatherPendingStatuses() = TODO()
            override suspend fun installFromUrl(packageName: String, url: HttpUrl, verifySpec: VerifySpec, options: Options) = TODO()
            // Records the package name and whether the file handed over is the downloaded one.
            override suspend fun installFromFile(packageName: String, file: File, verifySpec: VerifySpec, options: Options): Boolean {
                installed += "$packageName ${file == apk}"
                return true
            }
        }
        // The current version 1.0.0 is older than 2.0.0, so the check should report an update as
        // available.
        val manager: OnlineUpdateManager = ParallelOnlineUpdateManager(DefaultOnlineUpdateManager(
            downloader, installer, PackageModule_Companion_InstallHelperOptionsFactory.create(),
            Provider { PackageVersion("com.example.app", "1.0.0") }, Provider { "http://localhost/update".toHttpUrl() }), GlobalScope)

        // The timeout keeps a check or install that never finishes from hanging the test.
        withTimeout(10_000) {
            manager.checkForUpdates()
            // States are skipped while Checking; the first settled one should be Available.
            val state = manager.observeStates().first { it !is OnlineUpdateManager.State.Checking }
            assertEquals("2.0.0", (state as OnlineUpdateManager.State.Available).update.version.versionName)
            manager.installUpdates()
        }
        // A single entry shows the install ran once, by file, under the package name and with the
        // downloaded file.
        assertEquals(listOf("com.example.app true"), installed)
    }
}
