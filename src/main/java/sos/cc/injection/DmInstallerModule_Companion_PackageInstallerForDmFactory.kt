/*
 * Exposes a static packageInstallerForDm that passes its providers and context unchanged to
 * DmInstallerModule.PackageInstallerForDm. Each call builds a new installer object with the
 * silent-then-interactive behaviour; the abstract class adds nothing of its own.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Provider
import io.torronix.dm.installer.PackageInstallerForDm
import sos.control.pm.install.Options
import sos.control.pm.install.PackageInstaller

abstract class DmInstallerModule_Companion_PackageInstallerForDmFactory : Provider<PackageInstallerForDm> {
    companion object {
        @JvmStatic
        fun packageInstallerForDm(
            silent: javax.inject.Provider<PackageInstaller>,
            interactive: javax.inject.Provider<PackageInstaller>,
            options: Provider<Options>,
            context: Context,
        ): PackageInstallerForDm = DmInstallerModule.PackageInstallerForDm(silent, interactive, options, context)
    }
}
