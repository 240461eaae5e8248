package sos.control.firmware.update.helper

import android.os.Build
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.firmware.download.FirmwareDownloaderImpl
import sos.control.firmware.update.FirmwareUpdater
import sos.testing.InMemoryDataStore

@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateHelperImplTest {

    private val image = "firmware image".toByteArray()
    private lateinit var server: HttpServer

    /** Passes every check; "installing" records what was pending and fails as a missed reboot. */
    private class Updater(val store: InMemoryDataStore<FirmwareUpdateData>) : FirmwareUpdater {
        var installed: ByteArray? = null
        var pendingAtInstall: List<String> = emptyList()
        override suspend fun installPackage(packageFile: File): Nothing {
            installed = packageFile.readBytes()
            pendingAtInstall = store.data.value.pendingCommands.values.map { it.commandId }
            throw IOException("Reboot failed")
        }
        override suspend fun canUpdateFirmware() = true
        override suspend fun canReadPackage(packageFile: File) = true
        override suspend fun createAccessibleFile(block: (File) -> Unit) = throw UnsupportedOperationException()
        override suspend fun checkPackage(packageFile: File) {}
    }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, image.size.toLong())
            exchange.responseBody.use { it.write(image) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun upgrade(updater: Updater) = runBlocking {
        val helper = FirmwareUpdateHelperImpl(FirmwareDownloaderImpl(OkHttpClient()), updater, updater.store)
        try {
            helper.updateFirmware("cmd-1", "http://${server.address.hostString}:${server.address.port}/1.2.zip".toHttpUrl())
        } catch (e: Exception) {
            return@runBlocking e
        }
    }

    @Test
    fun downloadedImageIsInstalledWhileItsCommandIsPending() {
        val store = InMemoryDataStore(FirmwareUpdateData())
        val updater = Updater(store)
        assertEquals(IOException::class.java, upgrade(updater).javaClass)
        assertArrayEquals(image, updater.installed)
        assertEquals(listOf("cmd-1"), updater.pendingAtInstall)
        // No reboot happened, so nothing stays pending to be reported later.
        assertEquals(emptyMap<String, PendingCommand>(), store.data.value.pendingCommands)
    }

    @Test
    fun commandPendingAcrossARebootIntoANewImageIsReportedOnceAsSuccess() = runBlocking {
        val image = File.createTempFile("image", ".zip")
        val store = InMemoryDataStore(FirmwareUpdateData())
        store.data.value = FirmwareUpdateData(mapOf("1.2" to PendingCommand("cmd-1", "1.2", Build.TIME - 1, image.path)))
        val impl = FirmwareUpdateHelperImpl(FirmwareDownloaderImpl(OkHttpClient()), Updater(store), store)
        val helper: FirmwareUpdateHelper = InvalidBaseUrlResolvingFirmwareUpdateHelper(impl) { "http://127.0.0.1/".toHttpUrl() }

        val results = helper.gatherPendingStatuses()
        assertEquals(listOf("cmd-1" to true), results.map { it.commandId to it.success })
        assertFalse(image.exists())
        assertEquals(emptyList<PendingResult>(), helper.gatherPendingStatuses())
    }
}
