/*
 * Presents an ADB shell stream as a java.lang.Process. finish completes the exit-code future and
 * closes the three stream wrappers, waitFor and exitValue read that future, and destroy closes the
 * underlying stream.
 */
package sos.adb.shell

import com.google.common.util.concurrent.SettableFuture
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * As noted in Javadoc of [Process], the subprocess writes to the output streams (stdout and stderr) and reads
 * from the input stream (stdin).
 */
internal class ShellProcess(val stream: AdbShellStream) : Process() {
    val closedFuture = SettableFuture.create<Boolean>()
    val exitCodeFuture = SettableFuture.create<Int>()
    private val inputStream = ShellInputStream(stream) // corresponds to the stdout of the subprocess (side-effect of naming from its PoV)
    private val errorStream = ShellInputStream(stream) // corresponds to the stderr of the subprocess
    private val outputStream = ShellOutputStream(this) // corresponds to the stdin of the subprocess

    /**
     * The exit code is set before the streams are closed, so code that reacts to the close and
     * then calls exitValue finds the value already there.
     */
    fun finish(exitCode: Int) {
        closedFuture.set(false)
        exitCodeFuture.set(exitCode)
        inputStream.close()
        errorStream.close()
        outputStream.close()
    }

    override fun destroy() {
        stream.close()
    }

    /**
     * The zero timeout keeps this from blocking: until finish runs, the TimeoutException becomes
     * the IllegalThreadStateException that Process.exitValue uses for a running process.
     */
    override fun exitValue() =
            try {
                exitCodeFuture.get(0, TimeUnit.SECONDS)
            } catch (e: TimeoutException) {
                throw IllegalThreadStateException().initCause(e)
            }

    override fun getErrorStream(): InputStream = errorStream
    override fun getInputStream(): InputStream = inputStream
    override fun getOutputStream(): OutputStream = outputStream

    /**
     * Blocks with no timeout until finish sets the exit code.
     */
    override fun waitFor() = exitCodeFuture.get()
}
