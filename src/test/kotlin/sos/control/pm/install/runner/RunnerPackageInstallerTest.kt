/*
 * Checks RunnerPackageInstaller against a fake shell Runner. The APK is streamed to pm install
 * over the process's stdin, and the failure text on stderr, with exit code 1, is mapped to a
 * Statuses value.
 */
package sos.control.pm.install.runner

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.pm.install.Options
import sos.control.pm.install.Statuses
import sos.extra.cmd.runner.Runner

@RunWith(RobolectricTestRunner::class)
class RunnerPackageInstallerTest {

    /** A shell whose pm refuses the package as pm does, on stderr with a non-zero exit. */
    private class RefusingRunner : Runner {
        /**
         * Every command line passed to execute, in order.
         */
        val commands = mutableListOf<String>()
        /**
         * Shared by every Process this runner creates, so the test can read back exactly what was
         * streamed.
         */
        val stdin = ByteArrayOutputStream()
        override fun isAvailable() = true
        /**
         * The command is recorded as the Process object is built, that is, once per execute call.
         */
        override fun execute(cmd: String): Process = object : Process() {
            init { commands += cmd }
            override fun getOutputStream(): OutputStream = stdin
            override fun getInputStream(): InputStream = ByteArrayInputStream(ByteArray(0))
            override fun getErrorStream(): InputStream =
                ByteArrayInputStream("Failure [INSTALL_FAILED_INVALID_APK]".toByteArray())
            override fun waitFor() = 1
            override fun exitValue() = 1
            override fun destroy() {}
        }
    }

    @Test
    fun refusedPackageGivesPmStatus() = runBlocking {
        val apk = File(Files.createTempDirectory("apk").toFile(), "bad.apk").apply { writeText("not an apk") }
        val runner = RefusingRunner()

        val status = RunnerPackageInstaller(runner).installPackage(apk, Options.DEFAULT)

        // The 10 after -S is the file size: "not an apk" is 10 bytes, and those same bytes must
        // then appear on stdin.
        assertEquals(listOf("pm install -r -S 10"), runner.commands)
        assertEquals("not an apk", runner.stdin.toString())
        // The INSTALL_FAILED_INVALID_APK text from stderr maps to STATUS_INVALID_APK.
        assertEquals(Statuses.STATUS_INVALID_APK, status)
    }
}
