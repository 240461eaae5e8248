/*
 * Builds a PackageInstallerForDm that first tries a silent install through the non-interactive
 * installer. Only when that fails and the caller allows interaction does it show a toast and retry
 * with the interactive installer. Both attempts share one options object fetched per install, and
 * both treat any status code other than 1 as failure. Cancellation always propagates, and without
 * permission to interact the silent failure is rethrown.
 */
package sos.cc.injection

import android.content.Context
import android.widget.Toast
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.torronix.cc.R
import io.torronix.dm.installer.PackageInstallerForDm
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.install.PackageInstaller
import timber.log.Timber

/**
 * Provides of a [PackageInstallerForDm] based on a default non-interactive [PackageInstaller] and
 * an interactive [PackageInstaller] for cases a native PMS based installation can't be used.
 */
class DmInstallerModule_Companion_ProvidePackageInstallerFactory(
    private val installerFactory: PackageModule_Companion_PackageInstallerFactory,
    private val interactiveProvider: Provider<PackageInstaller>,
    private val optionsFactory: PackageModule_Companion_OptionsFactory,
    private val contextFactory: InstanceFactory<Context>,
) : Factory<PackageInstallerForDm> {

    override fun get(): PackageInstallerForDm {
        val context = contextFactory.get()
        // The returned object captures these references, and it calls get on them during each
        // install rather than when the factory runs.
        val installerProvider = installerFactory
        val interactiveProvider = interactiveProvider
        val optionsProvider = optionsFactory

        return object : PackageInstallerForDm {

            override suspend fun installPackage(file: File, allowInteractive: Boolean) {
                val options = optionsProvider.get()

                suspend fun installInteractively() {
                    // runCatching followed by getOrThrow passes any failure, including a bad
                    // status, unchanged to recoverCatching, which turns it into the final result.
                    runCatching {
                        // Toast must be created on the main thread, and immediate avoids a
                        // redispatch when the caller is already there.
                        withContext(Dispatchers.Main.immediate) {
                            Toast.makeText(
                                context,
                                R.string.sos_dm_message_install,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        val interactivePackageInstaller = interactiveProvider.get()
                        val status = interactivePackageInstaller.install(file, options)
                        // A status code of 1 marks a successful installation.
                        if (status.code != 1) error("Interactive package installation failed.")
                    }.getOrThrow()
                }

                runCatching {
                    val packageInstaller = installerProvider.get()
                    val status = packageInstaller.install(file, options)
                    if (status.code != 1) error("Silent package installation failed.")
                }.onFailure {
                    // Cancellation is passed on instead of falling back to the interactive installation.
                    if (it is CancellationException) throw it
                }.recoverCatching {
                    if (allowInteractive) {
                        // These two exceptions are expected when a silent install is unavailable,
                        // so only other errors are logged before the fallback runs.
                        if (it !is UnsupportedOperationException && it !is SecurityException) {
                            Timber.e(it)
                        }
                        installInteractively()
                    } else {
                        throw it
                    }
                }.getOrThrow()
            }
        }
    }
}
