/*
 * Exposes a static platformSignatureSha256 that computes the hash through DmInstallerModule and
 * passes it through Dagger's checkNotNullFromProvides, which throws if the result is null.
 */
package sos.cc.injection

import android.content.pm.PackageManager
import dagger.internal.Preconditions
import dagger.internal.Provider

abstract class DmInstallerModule_Companion_PlatformSignatureSha256Factory : Provider<String> {
    companion object {
        @JvmStatic
        fun platformSignatureSha256(pm: PackageManager): String =
            Preconditions.checkNotNullFromProvides(DmInstallerModule.PlatformSignatureSha256(pm))
    }
}
