/*
 * Installs APKs through the DM platform's package manager client, running the work on the IO
 * dispatcher. Each install picks a route: with no workaround needed, the file is exposed through a
 * mapped content URI granted to the platform's package; otherwise a file outside the app's data
 * directories is passed by file URI, and one inside them is first copied to a shared temp file.
 * Below platform API level 4 the package is checked before a route is taken. Every route ends in
 * installFromUri, which turns the platform's result code into a Status.
 */
package sos.control.pm.install.dm

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import dev.zacsweers.metro.Inject
import io.torronix.dm.platform.PlatformClient2
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.install.Options
import sos.control.pm.install.OptionsBuilder
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.Source
import sos.control.pm.install.android.Sources
import sos.control.pm.install.android.check.CheckResult
import sos.control.pm.install.android.check.checkPackage
import sos.control.pm.install.android.toInstallFlags
import sos.extra.android.permission.uri.UriPermissionsCompat
import sos.extra.fileprovider.mapping.MappingFileProvider
import sos.extra.temp.shared.SharedTempFiles
import timber.log.Timber
import unnamed.JavaxFunction0Provider

@Inject
public class DmPackageInstaller(
    private val platformClient: PlatformClient2,
    private val context: Context,
    private val packageManager: PackageManager,
    private val tempFilesProvider: JavaxFunction0Provider<SharedTempFiles.Factory>,
) : AndroidPackageInstaller {
    /**
     * Platform calls and file copies block, so both public suspend methods that do real work
     * switch to this dispatcher.
     */
    private val ioScheduler: CoroutineDispatcher = Dispatchers.IO

    /**
     * Installs with default options.
     */
    override suspend fun installPackage(file: File): Status = installPackage(file, Options.DEFAULT)

    override suspend fun canInstallPackage(): Boolean = withContext(ioScheduler) {
        val whitelistClient = platformClient.whitelistClient
        // The app's own package must be on the platform whitelist; without it, installing is
        // reported as impossible before any version check.
        if (!whitelistClient.hasAccess(whitelistClient.packageName)) {
            return@withContext false
        }
        // When the workaround applies, temp files must also be available, because a file inside
        // the app's data directories is installed only through a copy.
        !isWorkaroundNeeded() || canUseTempFiles()
    }

    override suspend fun installPackage(file: File, options: Options): Status = withContext(ioScheduler) {
        val apiLevel = platformClient.versionClient.apiLevel
        // From platform API level 4 the package check is skipped and the route is chosen directly.
        if (apiLevel >= 4) {
            if (!isWorkaroundNeeded()) {
                installViaMappedUri(file, options)
            } else if (isOutsideCacheDirs(file)) {
                installFromFile(file, options)
            } else if (!canUseTempFiles()) {
                // error throws IllegalStateException, so the caller gets an exception rather than
                // a Status.
                error("Couldn't apply workaround for broken DM package install.")
            } else {
                installFromSource(Sources.fromFile(file), options)
            }
        } else {
            var checkedOptions = options
            val isSystemUid = apiLevel >= 4 && try {
                context.packageManager.getPackageInfo("io.torronix.dm.systemuid", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (!isSystemUid) {
                if (checkedOptions.allowTest) {
                    Timber.w("Allow test is not supported.")
                }
                // The options are rebuilt through OptionsBuilder with allowTest turned off, and
                // the result replaces checkedOptions.
                val builder = OptionsBuilder(checkedOptions)
                builder.allowTest = false
                checkedOptions = Options(builder)
            }
            // A failed check returns its own status without installing; a success follows the same
            // routes as the branch above, but with the adjusted options.
            when (val checkApkResult = checkPackage(packageManager, file, checkedOptions)) {
                is CheckResult.Success -> if (!isWorkaroundNeeded()) {
                    installViaMappedUri(file, checkedOptions)
                } else if (isOutsideCacheDirs(file)) {
                    installFromFile(file, checkedOptions)
                } else if (!canUseTempFiles()) {
                    error("Couldn't apply workaround for broken DM package install.")
                } else {
                    installFromSource(Sources.fromFile(file), checkedOptions)
                }
                else -> (checkApkResult as CheckResult.Failure).status
            }
        }
    }

    private fun installViaMappedUri(file: File, options: Options): Status {
        // A missing or non-regular file returns fileNotFound before any URI is mapped, so there is
        // nothing to unmap.
        if (!file.isFile) {
            return Statuses.fileNotFound
        }
        val uri = MappingFileProvider.mapUri(
            context,
            FileProvider.getAuthority(context),
            Uri.fromFile(file)
        )
        try {
            // The package that owns the platform API authority gets read access. If none resolves,
            // NameNotFoundException propagates once the outer finally has unmapped the URI.
            val packageName = packageManager.resolveContentProvider("io.torronix.dm.platform.api", 0)?.packageName
                ?: throw PackageManager.NameNotFoundException()
            UriPermissionsCompat.grant(context, packageName, uri)
            try {
                // The grant is revoked and then the mapping removed, in reverse order of setup,
                // whether the install returns or throws.
                return installFromUri(uri, options)
            } finally {
                UriPermissionsCompat.revoke(context, packageName, uri, 1)
            }
        } finally {
            MappingFileProvider.unmapUri(context, uri)
        }
    }

    private fun installFromUri(uri: Uri, options: Options): Status = try {
        val flags = options.toInstallFlags()
        Statuses.fromCode(platformClient.pmClient.installPackage(uri, flags))
    } catch (ex: Throwable) {
        // A NullPointerException, or a RuntimeException whose message mentions a missing file,
        // becomes couldNotAcquire; any other throwable propagates.
        if (ex is NullPointerException || (ex is RuntimeException && ex.message.orEmpty().contains("No such file or directory"))) {
            Statuses.couldNotAcquire
        } else {
            throw ex
        }
    }

    private fun installFromSource(source: Source, options: Options): Status {
        // A single trailing ".apk" is dropped; the temp file starts with the name and ends in
        // ".apk", so "app.apk" and "app" both give "app<n>.apk".
        val name = source.name.removeSuffix(".apk")
        val tempFile = tempFiles.create("sos.control.pm.install.dm", true).create(name) {}
        Timber.d("Created temp file: $tempFile")
        // Any failure while opening or copying is captured rather than thrown, so the temp file is
        // still deleted and couldNotAcquire is returned.
        @Suppress("BlockingMethodInNonBlockingContext") val copyError = try {
            source.openStream().use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                    val fd = output.fd
                    // Syncing forces the copied bytes to the storage device before the platform
                    // reads the file.
                    fd.sync()
                }
            }
            null
        } catch (ex: Throwable) {
            ex
        }

        return if (copyError == null) {
            try {
                installFromFile(tempFile, options)
            } finally {
                tempFile.delete()
            }
        } else {
            try {
                Timber.e(copyError)
                Statuses.couldNotAcquire
            } finally {
                tempFile.delete()
            }
        }
    }

    private fun installFromFile(file: File, options: Options): Status {
        Timber.d("Installing from file: $file")
        // A plain file URI is passed, with no mapping or permission grant.
        val uri = Uri.fromFile(file)
        return installFromUri(uri, options)
    }

    private fun canUseTempFiles(): Boolean = tempFiles.isAvailable(true)

    // True if the file lies outside of the app's internal and external data directories.
    private fun isOutsideCacheDirs(file: File): Boolean {
        val cacheRoot = context.cacheDir.parentFile
        // File.startsWith compares whole path segments, so a file in the parent of cacheDir or in
        // any folder below it returns false here.
        if (file.startsWith(cacheRoot)) {
            return false
        }
        // externalCacheDirs may hold null entries and a parent may be null, so both are dropped.
        // With no external roots left, none returns true.
        val externalCacheRoots = context.externalCacheDirs.map { it?.parentFile }.filterNotNull()
        return externalCacheRoots.none {
            file.startsWith(it)
        }
    }

    // The DM platform with version code 10100 can't install packages from mapped URIs on Android 7.0 to 8.1.
    private fun isWorkaroundNeeded(): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        return sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.P &&
            platformClient.versionClient.versionCode == 10100
    }

    /**
     * The factory is taken from the provider on every access, not cached.
     */
    private val tempFiles: SharedTempFiles.Factory get() = tempFilesProvider.get()
}
