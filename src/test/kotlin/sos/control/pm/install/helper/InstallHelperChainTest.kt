package sos.control.pm.install.helper

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import java.io.File
import java.nio.file.Files
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import io.torronix.kickstarter.Kickstarter
import sos.control.pm.download.PackageDownloaderAdapter
import sos.control.pm.download.ParallelPackageDownloader
import sos.control.pm.download.ResumableOkHttpPackageDownloader
import sos.control.pm.download.temp.DirectoryTempFileManager
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses
import sos.control.pm.install.grantruntimepermissions.InstallGrantRuntimePermissions
import sos.control.pm.start.android.AndroidPackageStarter
import sos.control.pm.tracker.persistent.PersistentPackageTracker
import sos.extra.appops.AppOps
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.testing.InMemoryDataStore

@RunWith(RobolectricTestRunner::class)
class InstallHelperChainTest {

    @Test
    fun packageFromThePlatformIsInstalledThenStarted() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Starting an activity nothing declares fails, as on a device.
        shadowOf(context).checkActivities(true)
        val apk = "apk bytes"
        val requested = mutableListOf<String>()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requested += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(apk.toResponseBody("application/vnd.android.package-archive".toMediaType())).build()
        }.build()
        val temp = Files.createTempDirectory("pm").toFile()
        val downloader = PackageDownloaderAdapter(
            ParallelPackageDownloader(ResumableOkHttpPackageDownloader(client, DirectoryTempFileManager { temp })),
        )
        // Installing makes the package known with a launcher activity, as the package manager does.
        val installer = object : PackageInstaller {
            override suspend fun canInstallPackage() = true
            override suspend fun installPackage(file: File, options: sos.control.pm.install.Options): Status {
                val activity = ComponentName("com.example.app", "com.example.app.Main")
                shadowOf(context.packageManager).addActivityIfNotPresent(activity)
                shadowOf(context.packageManager).addIntentFilterForActivity(activity,
                    IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
                return Statuses.STATUS_OK
            }
        }
        val impl = PackageInstallHelperImpl(downloader, object : PackageVerifier {}, installer, context.packageManager,
            InMemoryDataStore(PackageInstallData(emptyMap())), sos.control.pm.install.Options.DEFAULT)
        val kickstarter = object : Kickstarter {
            override fun registerAppUpdateHandler(packageName: String, operation: PendingIntent) = false
            override fun unregisterAppUpdateHandler(packageName: String) = false
        }
        val noPermissions = object : InstallGrantRuntimePermissions {
            override suspend fun grantRuntimePermissions(packageName: String) {}
        }
        val appOps = object : AppOps {
            override suspend fun setMode(op: String, uid: Int, pkg: String, mode: Int) {}
            override suspend fun canSetMode() = false
        }
        val platform = Provider { "http://platform.test/".toHttpUrl() }
        val chain = InvalidBaseUrlResolvingPackageInstallHelper(
            StartingPackageInstallHelper(
                AppOpsPackageInstallHelper(
                    RuntimePermissionsPackageInstallHelper(
                        KickstarterPackageInstallHelper(
                            TrackingPackageInstallHelper(impl, PersistentPackageTracker(InMemoryDataStore(emptySet()))),
                            kickstarter, "io.torronix.kickstarter", { throw UnsupportedOperationException() },
                        ),
                        noPermissions,
                    ),
                    object : AppOpsHelper.Factory {
                        override fun invoke(packageName: String) = AppOpsHelper(context.packageManager, appOps, packageName)
                    },
                ),
                AndroidPackageStarter(context),
            ),
            platform,
        )
        val identities = object : IdentityManager {
            override suspend fun getDeviceUid() = DeviceUid("uid-1")
            override suspend fun getApplicationType() = "SIGNAGE"
            override suspend fun getAutoVerification() = null
        }
        val helper = PackageInstallHelper2(chain, identities, platform)

        val ok = helper.installFromUrl("cmd-1", "https://baseurl.invalid/packages/app.apk".toHttpUrl(),
            VerifySpec("com.example.app", apk.encodeUtf8().sha256(), null), Options.DEFAULT_OPTIONS)

        assertTrue(ok)
        assertEquals("http://platform.test/packages/app.apk", requested.first())
        assertEquals("com.example.app", shadowOf(context).nextStartedActivity?.component?.packageName)
    }
}
