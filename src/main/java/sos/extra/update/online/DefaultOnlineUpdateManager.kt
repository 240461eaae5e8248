/*
 * Checks an update endpoint for a newer package and installs it through a download-then-install
 * pipeline. observeStates starts a producer on a shared IO scope, which downloads from the
 * endpoint URL and reads a package version from the download's media type and file name. It emits
 * Checking, then one of Available, Unavailable or Failure, and an Available update is also kept as
 * lastUpdate. installUpdates then runs that update's own producer, which waits for the download,
 * installs the file and deletes it. Closing the manager cancels the scope and every producer
 * started from it.
 */
package sos.extra.update.online

import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import okhttp3.HttpUrl
import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory
import sos.control.pm.download.PackageDownload
import sos.control.pm.download.PackageDownloader
import sos.control.pm.download.PackageDownloader2
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.pm.install.helper.VerifySpec

/**
 * Default [OnlineUpdateManager].
 *
 * Downloads the package offered by the update endpoint and installs it
 * when its version is newer than the current one.
 */
internal class DefaultOnlineUpdateManager(
    private val downloader: PackageDownloader2,
    private val installer: PackageInstallHelper,
    private val options: PackageModule_Companion_InstallHelperOptionsFactory,
    private val currentVersion: Provider<PackageVersion>,
    private val updateEndpoint: Provider<HttpUrl>
) : OnlineUpdateManager, AutoCloseable {

    /**
     * SupervisorJob keeps one failing producer from cancelling the others on the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    override fun close() {
        scope.cancel()
    }


    suspend fun loadPendingCommands() = installer.loadPendingCommands()


    /**
     * True only when both providers return without throwing; the values themselves are discarded.
     */
    suspend fun isSupported(): Boolean = runCatching {
        currentVersion.get()
        updateEndpoint.get()
    }.isSuccess


    /** The update found by the last check; [installUpdates] installs it. */
    private var lastUpdate: PackageUpdate? = null

    override suspend fun checkForUpdates() {
        // Collecting drains the check to its end; its lasting effect is the lastUpdate assignment
        // for an Available result.
        observeStates().collect {}
    }

    override suspend fun installUpdates() {
        // Does nothing when no check has found a newer version.
        lastUpdate?.observeState()?.collect {}
    }

    /**
     * Each call runs a fresh download, and the default rendezvous channel makes every send wait
     * for the collector.
     */
    override fun observeStates(): Flow<OnlineUpdateManager.State> = scope.produce<OnlineUpdateManager.State> {
        send(OnlineUpdateManager.State.Checking)
        try {
            val url = updateEndpoint.get()
            val download = downloader.downloadPackage(url)
            try {
                val version = download.toPackageVersion()
                val state = when {
                    version > currentVersion.get() -> OnlineUpdateManager.State.Available(PackageUpdateImpl(url, version, download).also { lastUpdate = it })
                    else -> {
                        // Only an Available state hands the download on to PackageUpdateImpl, so
                        // an unused one is closed here.
                        download.close()
                        OnlineUpdateManager.State.Unavailable(version)
                    }
                }
                send(state)
            } catch (t: Throwable) {
                // Covers failures after the download was opened, including cancellation while
                // sending, before the outer handlers see the error.
                download.close()
                throw t
            }
        } catch (e: CancellationException) {
            // java.util.concurrent.CancellationException is the JVM type of coroutine
            // cancellation, so closing the scope ends the producer instead of emitting Failure.
            throw e
        } catch (t: Throwable) {
            send(OnlineUpdateManager.State.Failure(t))
        }
    }.consumeAsFlow()


    inner class PackageUpdateImpl(
        override val url: HttpUrl,
        override val version: PackageVersion,
        private val download: PackageDownload
    ) : PackageUpdate {

        // Lazy, so nothing is downloaded or installed until observeState or cancel first touches
        // it.
        private val producer by lazy {
            scope.produce<PackageUpdate.State> {
                // Closes the download when the channel closes, which also covers cancellation
                // before await finishes.
                invokeOnClose { download.close() }
                try {
                    send(PackageUpdate.State.Downloading)
                    val file = download.use { download -> download.await() }
                    try {
                        send(PackageUpdate.State.Installing)
                        val spec = VerifySpec(version.packageName)
                        installer.installFromFile(version.packageName, file, spec, options.get())
                        // Returning from the installation means the update did not take over
                        send(PackageUpdate.State.Failure(IllegalStateException("install failed")))
                    } finally {
                        // Deletes the downloaded file whether installation returns, throws or is
                        // cancelled.
                        file.delete()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    send(PackageUpdate.State.Failure(t))
                }
            }
        }


        private val consumer by lazy {
            producer.consumeAsFlow()
        }


        // consumeAsFlow can be collected only once; a second collection throws
        // IllegalStateException.
        override fun observeState(): Flow<PackageUpdate.State> = consumer


        override fun cancel() {
            producer.cancel()
            download.close()
        }
    }


    companion object {
        /**
         * Matches update file names of the form `<package>_<major>.<minor>.<patch>[+-suffix].apk`.
         */
        val fileNamePattern = "^([a-zA-Z]\\w+(\\.\\w+)+?)_(\\d+\\.\\d+\\.\\d+([+-].+)?)(\\.apk)$".toRegex()


        /**
         * For the name "com.example.app_1.2.3-beta.apk", groups[1] is "com.example.app", groups[3]
         * is "1.2.3-beta" and the last group is ".apk".
         */
        private fun PackageDownload.toPackageVersion(): PackageVersion {
            // Any download without the APK media type becomes a Failure state in observeStates.
            require(mediaType == PackageDownloader.Companion.apkMediaType) { "unexpected content type: $mediaType" }
            val fileName = requireNotNull(fileName) { "missing file name" }
            val groups = requireNotNull(fileNamePattern.matchEntire(fileName)) { "invalid file name: $fileName" }.groupValues
            val packageName = groups[1]
            val versionCode = groups[3]
            val extension = groups.last()
            require(extension == ".apk") { "unexpected file extension: $extension" }
            return PackageVersion(packageName, versionCode)
        }
    }
}
