/*
 * Provides two singletons for device management: a hex SHA-256 of the platform package's first
 * signature, and an installer that tries a silent install and, if allowed, falls back to the
 * interactive one. The installer checks the archive on the IO dispatcher first. It then gets the
 * options and installers lazily through Providers, so none is created until an install runs.
 * Coroutine cancellation is always rethrown, so it never starts a fallback.
 */
package sos.cc.injection

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.torronix.cc.R
import io.torronix.dm.installer.PackageInstallerForDm
import java.io.File
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString
import sos.control.pm.install.Options
import sos.control.pm.install.PackageInstaller
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
@Suppress("FunctionName")
interface DmInstallerModule {

    /** Qualifies the asset directories that bundled apps are looked up in. */
    @javax.inject.Qualifier
    annotation class DmResource

    companion object {

        /**
         * Takes the signature at index 0 of the "android" package and hashes its bytes with okio's
         * sha256, returning 64 lowercase hex characters (32 bytes). Any later signatures are
         * ignored, and a null signatures array throws through the !!.
         */
        @Provides
        @Singleton
        fun PlatformSignatureSha256(
            pm: PackageManager,
        ): String = pm.getPackageInfo(
            "android",
            PackageManager.GET_SIGNATURES
        ).signatures!![0].toByteArray()
            .toByteString().sha256().hex()

        @Provides
        @Singleton
        fun PackageInstallerForDm(
            @CustomInstaller
            silent: Provider<@JvmSuppressWildcards PackageInstaller>,
            @DefaultAndroidInstaller
            interactive: Provider<@JvmSuppressWildcards PackageInstaller>,
            options: Provider<@JvmSuppressWildcards Options>,
            @ApplicationContext
            context: Context,
        ): PackageInstallerForDm = object : PackageInstallerForDm {
            // Parse failures are thrown outside the try below, so a bad archive never reaches the
            // interactive fallback.
            override suspend fun installPackage(file: File, installationConfirmationRequired: Boolean) {
                // Fails early when the file cannot be parsed as a package.
                withContext(Dispatchers.IO) {
                    val packageManager = context.packageManager
                    // getPackageArchiveInfo returns null for a file it cannot parse, which becomes
                    // an IllegalArgumentException here.
                    val packageInfo = packageManager.getPackageArchiveInfo(file.path, 0) ?: throw IllegalArgumentException("Package cannot be parsed: $file")
                    packageInfo.packageName ?: throw IllegalArgumentException("Package cannot be parsed: $file")
                }

                // Options are fetched once and shared by both the silent and the interactive
                // attempt.
                val options = options.get()
                try {
                    val silentInstaller = silent.get()
                    val statusCustom = silentInstaller.installPackage(file, options)
                    // A non-success status becomes an IllegalStateException, which the catch below
                    // handles like any other failure.
                    check(statusCustom.isSuccess()) {
                        "Silent install failed: $file => $statusCustom"
                    }
                } catch (e: CancellationException) {
                    // Rethrown first so a cancelled coroutine stops instead of falling back.
                    throw e
                } catch (e: Throwable) {
                    // Falls back to the interactive installer only when confirmation is allowed.
                    if (!installationConfirmationRequired) throw e
                    // UnsupportedOperationException and SecurityException fall back without
                    // logging; every other error is logged before the fallback.
                    val isInteractionPanic = e is UnsupportedOperationException || e is SecurityException
                    if (!isInteractionPanic) Timber.e(e)
                    // Toast must run on the main thread; immediate skips a re-dispatch when
                    // already there.
                    withContext(Dispatchers.Main.immediate) {
                        Toast.makeText(context, R.string.sos_dm_message_install, Toast.LENGTH_LONG).show()
                    }
                    val interactiveInstaller = interactive.get()
                    val statusInteractive = interactiveInstaller.installPackage(file, options)
                    // A failed interactive install surfaces only its own status; the silent
                    // failure is not attached.
                    check(statusInteractive.isSuccess()) {
                        "Interactive install failed: $file => $statusInteractive"
                    }
                }
            }
        }
    }
}

/** Qualifies the installer that installs without asking the user. */
@javax.inject.Qualifier
annotation class CustomInstaller

/** Qualifies Android's own installer, which asks the user to confirm. */
@javax.inject.Qualifier
annotation class DefaultAndroidInstaller
