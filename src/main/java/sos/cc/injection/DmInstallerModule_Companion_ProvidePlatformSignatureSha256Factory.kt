package sos.cc.injection

import android.content.pm.PackageManager
import dagger.internal.Factory
import okio.ByteString.Companion.toByteString

/**
 * Provides a string representation of a SHA-256 signature hash of the framework package.
 */
class DmInstallerModule_Companion_ProvidePlatformSignatureSha256Factory(
    private val packageManagerFactory: AndroidModule_PackageManagerFactory,
) : Factory<String> {

    /**
     * Only the first signature of the `android` package is hashed; the 32-byte digest gives 64
     * lowercase hex characters.
     */
    override fun get(): String {
        return packageManagerFactory.get()
            .getPackageInfo("android", PackageManager.GET_SIGNATURES)
            .signatures!![0]
            .toByteArray()
            .toByteString()
            .sha256().hex()
    }
}
