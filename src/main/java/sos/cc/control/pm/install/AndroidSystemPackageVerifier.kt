package sos.cc.control.pm.install

import android.content.ContentResolver
import android.provider.Settings

/**
 * The package verifier as Android's global settings hold it: verification of every install and of
 * those over ADB. Writing needs WRITE_SECURE_SETTINGS.
 */
class AndroidSystemPackageVerifier(private val resolver: ContentResolver) : SystemPackageVerifier {

    override fun setEnabled(enabled: Boolean): Boolean {
        val value = if (enabled) 1 else 0
        return try {
            Settings.Global.putInt(resolver, PACKAGE_VERIFIER_ENABLE, value) &&
                Settings.Global.putInt(resolver, VERIFIER_VERIFY_ADB_INSTALLS, value)
        } catch (e: SecurityException) {
            false
        }
    }

    private companion object {
        const val PACKAGE_VERIFIER_ENABLE = "package_verifier_enable"
        const val VERIFIER_VERIFY_ADB_INSTALLS = "verifier_verify_adb_installs"
    }
}
