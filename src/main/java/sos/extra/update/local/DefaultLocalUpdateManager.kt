/*
 * Scans mounted storage volumes for APKs of this same app that are newer and carry matching
 * signatures, and installs a chosen one. The shared updates flow rescans on each media mount or
 * unmount broadcast, and also once from the start block. It runs inside an IO scope that close
 * cancels. install passes an UpdateFile to the PackageInstallHelper and throws when the helper
 * reports failure.
 */
package sos.extra.update.local

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.storage.StorageManager
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.pm.install.helper.VerifySpec
import sos.extra.android.hidden.os.storage.storageVolumes
import sos.extra.android.hidden.os.storage.volumeDirectory
import sos.extra.broadcastreceiver.ktx.BroadcastReceivers
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart

class DefaultLocalUpdateManager(
    private val context: Context,
    private val storageManager: StorageManager,
    private val installer: PackageInstallHelper
) : LocalUpdateManager, AutoCloseable {

    /**
     * The SupervisorJob keeps one failed child from cancelling the whole scope, and IO suits the
     * disk and package-archive reads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * flatMapLatest restarts the broadcast flow whenever this value changes, while a StateFlow
     * ignores a set to the value it already holds.
     */
    private val refreshTrigger = MutableStateFlow(0)

    /**
     * Read on first use; GET_SIGNATURES fills in the signatures that are compared against each
     * archive.
     */
    private val myPackageInfo by lazy {
        context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
    }

    /**
     * A replay of 1 hands the latest list to new subscribers. With a zero expiry, once the last
     * subscriber leaves the scan stops and the cached list is dropped, so the next subscriber
     * waits for a fresh scan.
     */
    override val updates = refreshTrigger.flatMapLatest {
        BroadcastReceivers.broadcastFlow(
            context,
            mediaMountFilter,
            BackgroundThread.handler
        ).mergeWithDelayedStart { emit(Intent()) }.map {
            // The incoming Intent is ignored; only the volumes present at that moment are listed,
            // and volumes without a directory are skipped.
            storageManager.storageVolumes
                .mapNotNull { it.volumeDirectory }
                .flatMap {
                    // Only top-level files are checked, and an unreadable directory gives null,
                    // which counts as empty.
                    it.listFiles(ApkFileFilter)?.asList().orEmpty()
                }.mapAsync { apkFile ->
                    context.packageManager
                        .getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES)
                        ?.takeIf { packageArchiveInfo ->
                            packageArchiveInfo.packageName == myPackageInfo.packageName
                                && PackageInfoCompat.getLongVersionCode(packageArchiveInfo) >
                                // An archive is kept only when it is strictly newer: with
                                // installed 41, an archive at 42 is kept and one at 41 is dropped.
                                // The results are sorted by code, then name, and reversed, so
                                // codes 43 and 42 come out with 43 first.
                                PackageInfoCompat.getLongVersionCode(myPackageInfo)
                                && packageArchiveInfo.signatures.contentHashCode() ==
                                myPackageInfo.signatures.contentHashCode()
                        }
                        ?.let { versionInfo ->
                            UpdateFile(
                                apkFile,
                                versionInfo.versionName!!,
                                PackageInfoCompat.getLongVersionCode(versionInfo)
                            )
                        }
                }
                .filterNotNull()
                .sortedWith(
                    compareBy(
                        UpdateFile::longVersionCode,
                        UpdateFile::versionName
                    )
                )
                .reversed()
        }
    }.shareIn(
        scope,
        SharingStarted.WhileSubscribed(replayExpirationMillis = 0),
        1
    )

    /**
     * The UpdateFile's string form is the tag passed to installFromFile, and VerifySpec names this
     * app's package.
     */
    override suspend fun install(file: UpdateFile) {
        file.toString().let { tag ->
            installer.installFromFile(
                tag,
                file.file,
                VerifySpec(myPackageInfo.packageName),
                installOptions
            )
        }.takeIf { it } ?: error("install failed")
    }

    override fun close() {
        scope.cancel()
    }

    private companion object {

        /**
         * Media broadcasts carry a file: URI for the volume, so without this scheme the filter
         * would not match them.
         */
        val mediaMountFilter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addDataScheme(ContentResolver.SCHEME_FILE)
        }

        // The default options with enabled set.
        val installOptions = Options(Options.DEFAULT_OPTIONS.startPolicy, true)
    }
}
