/*
 * Finds the newest bundled asset for an app id that fits a version range and hardware id, and
 * wraps it in the AvailableApp type chosen by its file format. The asset list is built once, on
 * the first lookup, by listing each injected directory and keeping the names that match
 * fileNamePattern; it is then reused for the singleton's lifetime. Lookups run on Dispatchers.IO,
 * and BsUtil is only obtained for bspatch assets.
 */
package io.torronix.dm.installer

import android.content.Context

import dev.zacsweers.metro.AppScope
import dev.zacsweers.metro.Inject
import dev.zacsweers.metro.SingleIn

import io.torronix.bsutil.BsUtil
import io.torronix.dm.installer.app.available.AppInfo
import io.torronix.dm.installer.app.available.AvailableApk
import io.torronix.dm.installer.app.available.AvailableApkGz
import io.torronix.dm.installer.app.available.AvailableApp
import io.torronix.dm.installer.app.available.AvailableBsPatch
import io.torronix.dm.installer.app.available.AvailableSignatureV1
import io.torronix.dm.installer.version.VersionRange

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.cc.injection.DmInstallerModule

@SingleIn(AppScope::class)
@Inject
internal class AvailableAppEnumeratorImpl(
    private val context: Context,
    private val bsUtilProvider: Provider<BsUtil>,
    @DmInstallerModule.DmResource private val directories: Set<@JvmWildcard String>,
) : AvailableAppEnumerator {
    /**
     * assets.list may return null, hence orEmpty. For viewer_1.2.0_arm.apk.gz, the pattern yields
     * the groups viewer, 1.2.0, arm and apk.gz, while names that fail matchEntire are dropped.
     */
    private val appInfos: Lazy<List<io.torronix.dm.installer.app.available.AppInfo>> = lazy {
        directories.flatMap { directory ->
            context.assets.list(directory).orEmpty().mapNotNull { fileName ->
                fileNamePattern.matchEntire(fileName)?.let { match ->
                    AppInfo("$directory/$fileName", match)
                }
            }
        }
    }

    override suspend fun findAvailableApp(appId: String, versionRange: VersionRange, hardwareId: String?): AvailableApp =
        withContext(Dispatchers.IO) {
            // The highest appVersion wins, and the stable sort keeps asset order on ties. No match
            // throws NoSuchElementException, and a format outside the list throws
            // IllegalStateException, but only at lookup time.
            appInfos.value.asSequence()
                .filter { it.appId == appId && it.matchesVersion(versionRange) && it.matchesHardwareId(hardwareId) }
                .sortedByDescending { it.appVersion }
                .firstOrNull()
                ?.let { appInfo ->
                    when (appInfo.format) {
                        "apk" -> AvailableApk(appInfo, context.assets)
                        "apk.v1s.zip" -> AvailableSignatureV1(appInfo, context.assets)
                        "apk.bspatch" -> AvailableBsPatch(appInfo, context, bsUtilProvider.get())
                        "apk.gz", "apk.gz0" -> AvailableApkGz(appInfo, context.assets)
                        else -> error("Unsupported format: ${appInfo.format}")
                    }
                }
                ?: throw NoSuchElementException("No match found: $appId:$versionRange:$hardwareId")
        }

    private companion object {
        // File names of the form <name>_<version>[_<suffix>].<format>, where the format starts with "apk".
        val fileNamePattern = Regex("(.+?)_(.+?)(_(.*))?\\.(apk.*)")
    }
}
