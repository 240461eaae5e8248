/*
 * Fakes a Runner whose process ends at once with exit code 0. Only the exact command string
 * screencap -p gets the bytes on stdout; stdin is discarded and stderr is empty.
 */
package sos.control.screenshot

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream
import sos.extra.cmd.runner.Runner

/** The device's root shell in the graph tests: `screencap -p` writes [png]; other commands print nothing. */
class ScreencapShell(private val png: ByteArray) : Runner {
	override fun isAvailable() = true
	override fun execute(cmd: String): Process = object : Process() {
		override fun getOutputStream(): OutputStream = OutputStream.nullOutputStream()
		// Makes a new stream on each call, so every read starts from the first byte.
		override fun getInputStream(): InputStream = ByteArrayInputStream(if (cmd == "screencap -p") png else ByteArray(0))
		override fun getErrorStream(): InputStream = InputStream.nullInputStream()
		override fun waitFor() = 0
		override fun exitValue() = 0
		override fun destroy() {}
	}
}
