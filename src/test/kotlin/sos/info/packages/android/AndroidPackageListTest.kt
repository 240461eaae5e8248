/*
 * Checks that AndroidPackageList reads the installed packages from the PackageManager. Each
 * package is reported with its version name, an APK SHA-256 from the ApkChecksum it is given, and
 * flags such as SYSTEM taken from the application flags.
 */
package sos.info.packages.android

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.info.packages.PackageFlag
import sos.info.packages.android.checksum.ApkChecksum

/** The package list the packages notifier reports: name, version, APK checksum and flags. */
@RunWith(RobolectricTestRunner::class)
class AndroidPackageListTest {

    @Test
    fun reportsAnInstalledPackage() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // The package carries FLAG_SYSTEM, so its report should include PackageFlag.SYSTEM.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.player"
            versionName = "2.1"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.player"; flags = ApplicationInfo.FLAG_SYSTEM }
        })
        // This checksum hashes the package name text, so the expected value below is the SHA-256
        // of that name.
        val checksum = object : ApkChecksum {
            override suspend fun sha256(packageInfo: PackageInfo): ByteString = packageInfo.packageName.encodeUtf8().sha256()
        }

        // first() takes the list's first emission, and withTimeout stops the test after 10 seconds
        // if none arrives.
        val packages = withTimeout(10_000) { AndroidPackageList(context, context.packageManager, checksum).installedPackagesFlow.first() }

        // The list may hold other packages too, such as the app's own, so the player is picked out
        // by name.
        val player = packages.single { it.packageName == "com.example.player" }
        assertEquals("2.1", player.versionName)
        assertEquals("com.example.player".encodeUtf8().sha256(), player.apkSha256)
        assertEquals(true, PackageFlag.SYSTEM in player.flags)
    }
}
