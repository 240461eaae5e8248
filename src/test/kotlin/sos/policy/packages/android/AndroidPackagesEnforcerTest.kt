/*
 * Checks AndroidPackagesEnforcer with an install helper and an uninstaller that record each
 * operation in done instead of touching the system. The rule lists two candidates of com.a to
 * install and asks to remove com.b, which is installed. The test collects observe until two
 * operations are recorded. It expects the uninstall first, then the install of the candidate with
 * the higher version code.
 */
package sos.policy.packages.android

import java.util.EnumSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.pm.install.helper.PackageInstallHelper2
import sos.control.pm.install.helper.VerifySpec
import sos.control.pm.uninstall.PackageUninstaller
import sos.control.pm.uninstall.Statuses
import sos.control.pm.uninstall.helper.PackageUninstallHelper
import sos.identity.IdentityManager
import sos.info.packages.InstalledPackage
import sos.info.packages.PackageList

/** J66: the packages policy uninstalls first (when it can) and installs the best candidate. */
@RunWith(RobolectricTestRunner::class)
class AndroidPackagesEnforcerTest {
    /**
     * The operations in the order they were performed; update appends atomically.
     */
    private val done = MutableStateFlow(listOf<String>())

    /**
     * Only canInstallPackage and installFromUrl are answered; installFromUrl records the URL and
     * reports success, and every other method throws if called.
     */
    private val installer = object : PackageInstallHelper {
        override suspend fun loadPendingCommands() = throw UnsupportedOperationException()
        override suspend fun clearPendingCommands() = throw UnsupportedOperationException()
        override suspend fun canInstallPackage() = true
        override suspend fun gatherPendingStatuses() = throw UnsupportedOperationException()
        override suspend fun installFromFile(packageName: String, file: java.io.File, verifySpec: VerifySpec, options: Options) = throw UnsupportedOperationException()
        override suspend fun installFromUrl(packageName: String, url: HttpUrl, verifySpec: VerifySpec, options: Options): Boolean {
            done.update { it + "install $url" }
            return true
        }
    }
    /**
     * getApplicationType answers "android", the same value as the first field of every candidate
     * and of the ToUninstall entry.
     */
    private val identities = object : IdentityManager {
        override suspend fun getDeviceUid() = throw UnsupportedOperationException()
        override suspend fun getApplicationType() = "android"
        override suspend fun getAutoVerification() = throw UnsupportedOperationException()
    }
    private val uninstaller = object : PackageUninstaller {
        override suspend fun canUninstallPackage() = true
        // Records the package name and returns SUCCESS; the helper passed to the enforcer counts a
        // deleteStatus of 1 as uninstalled.
        override suspend fun uninstallPackage(packageName: String) = Statuses.SUCCESS.also { done.update { it + "uninstall $packageName" } }
    }

    /**
     * The two candidates differ only in versionCode and version name, and hash$versionCode makes
     * the chosen one visible in the install URL.
     */
    private fun candidate(versionCode: Int, version: String) =
        ToInstall("android", "com.a", "org", "hash$versionCode", version, specs = AndroidSpecsFull("com.a", versionCode, minSdkVersion = 21, targetSdkVersion = 34))

    @Test
    fun uninstallsThenInstallsTheNewestCandidate() = runBlocking {
        // com.b is installed at version code 1, so the ToUninstall entry for it applies.
        val installed = listOf(InstalledPackage("com.b", 1, "1", ByteString.EMPTY, EnumSet.noneOf(java.util.concurrent.TimeUnit::class.java)))
        val enforcer = AndroidPackagesEnforcer(
            object : PackageList { override fun getInstalledPackagesFlow() = flowOf(installed) },
            PackageInstallHelper2(installer, identities) { "http://localhost/".toHttpUrl() },
            object : PackageUninstallHelper { override suspend fun uninstallPackage(packageName: String) = uninstaller.uninstallPackage(packageName).deleteStatus == 1 },
            PackageModule_Companion_InstallHelperOptionsFactory.create(),
        ) { uninstaller }
        // Candidate 2 has the higher versionCode but the lower version name, 0.9.0, so an install
        // of hash2 shows the choice is made by versionCode.
        enforcer.store(PackagesRule(listOf(candidate(1, "1.0.0"), candidate(2, "0.9.0")), listOf(ToUninstall("android", "com.b", AndroidSpecsLite("com.b")))), "PACKAGES")

        val job = launch { enforcer.observe().collect {} }
        // Waits up to five seconds until both operations have been recorded.
        val ops = withTimeout(5_000) { done.first { it.size == 2 } }
        job.cancel()
        // The install URL is the base plus package, then the candidate's "org", "android", its
        // package name and hash2.
        assertEquals(listOf("uninstall com.b", "install http://localhost/package/org/android/com.a/hash2"), ops)
    }
}
