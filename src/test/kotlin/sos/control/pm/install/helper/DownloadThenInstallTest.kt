package sos.control.pm.install.helper

import androidx.datastore.core.DataStore
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.MutableStateFlow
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
import sos.control.pm.download.PackageDownloaderAdapter
import sos.control.pm.download.ParallelPackageDownloader
import sos.control.pm.download.ResumableOkHttpPackageDownloader
import sos.control.pm.download.temp.DirectoryTempFileManager
import sos.control.pm.install.PackageInstaller
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses

@RunWith(RobolectricTestRunner::class)
class DownloadThenInstallTest {

    private class Store(initial: PackageInstallData) : DataStore<PackageInstallData> {
        override val data = MutableStateFlow(initial)
        override suspend fun updateData(transform: suspend (t: PackageInstallData) -> PackageInstallData) =
            transform(data.value).also { data.value = it }
    }

    @Test
    fun downloadedFileIsVerifiedAndInstalled() = runBlocking {
        val apk = "apk bytes"
        // The platform server's stand-in: answers every request with the package body.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("etag", "\"v1\"")
                .body(apk.toResponseBody("application/vnd.android.package-archive".toMediaType()))
                .build()
        }.build()
        val temp = Files.createTempDirectory("pm").toFile()
        val downloader = PackageDownloaderAdapter(
            ParallelPackageDownloader(ResumableOkHttpPackageDownloader(client, DirectoryTempFileManager { temp })),
        )
        val installed = mutableListOf<String>()
        val installer = object : PackageInstaller {
            override suspend fun canInstallPackage() = true
            override suspend fun installPackage(file: File, options: sos.control.pm.install.Options): Status =
                Statuses.STATUS_OK.also { installed += file.readText() }
        }
        val context = RuntimeEnvironment.getApplication()
        val helper = PackageInstallHelperImpl(
            downloader, object : PackageVerifier {}, installer, context.packageManager,
            Store(PackageInstallData(emptyMap())), sos.control.pm.install.Options.DEFAULT,
        )

        val url = "http://platform.test/packages/app.apk".toHttpUrl()
        val ok = helper.installFromUrl("cmd-1", url, VerifySpec("com.example.app", apk.encodeUtf8().sha256(), null), Options.DEFAULT_OPTIONS)

        assertTrue(ok)
        assertEquals(listOf(apk), installed)
    }
}
