/*
 * Installs an APK by running `pm install` through the runner on the IO dispatcher. Below API 24
 * the APK is first copied into a random file under /data/local/tmp and installed from that path.
 * From API 24 the bytes are streamed into the command's stdin instead. Both paths turn a nonzero
 * exit code into a Status using the first stderr line.
 */
package sos.control.pm.install.runner

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.install.Options
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.asSource
import sos.extra.android.hidden.content.pm.InstallStatus
import sos.extra.cmd.runner.Runner
import sos.extra.cmd.runner.deleteRecursively
import sos.extra.cmd.runner.openWriteStream
import sos.extra.cmd.runner.runCommand
import java.io.File
import java.io.IOException
import kotlin.math.abs
import kotlin.random.Random

class RunnerPackageInstaller(
   private val runner: Runner
) : AndroidPackageInstaller {

  @Suppress("BlockingMethodInNonBlockingContext")
  private val dispatcher = Dispatchers.IO


  override suspend fun canInstallPackage(): Boolean =
      withContext(dispatcher) { runner.isAvailable() }

  override suspend fun installPackage(apkFile: File): Status =
      installPackage(apkFile, Options.DEFAULT)

  override suspend fun installPackage(apkFile: File, options: Options): Status {
    if (Build.VERSION.SDK_INT < 24) {
      val apkSource = apkFile.asSource()
      return withContext(dispatcher) {
        val tempDir = File("/data/local/tmp")
        val random = Random.nextLong()
        // abs(Long.MIN_VALUE) would stay negative
        val number = if (random == Long.MIN_VALUE) 0L else abs(random)
        val tempName = "org.example.installer.$number.apk"
        val tempFile = File(tempDir, tempName)
        // The names differ only if the generated name held a path separator.
        if (tempName != tempFile.name) {
          throw IOException("Unable to create temporary file, $tempFile")
        }

        try {
          tempFile.openWriteStream(runner).use { apkSink ->
            apkSource.open().use { it.copyTo(apkSink, 8 * 1024) }
          }
          runner.runCommand("chmod 666 $tempFile")

          withContext(dispatcher) {
            val flags = buildInstallFlags(options)
            val cmd = "pm install $flags $tempFile"
            val process = runner.execute(cmd)
            // Only the first stderr line is kept, and it is empty if there is none.
            val err = process.errorStream.bufferedReader().useLines { it.firstOrNull() }.orEmpty()

            val rc = process.waitFor()
            if (rc == 0) Statuses.SUCCESS else {
              // Example: "Failure [INSTALL_FAILED_ALREADY_EXISTS: msg]" yields
              // INSTALL_FAILED_ALREADY_EXISTS. Without "[", the whole line up to the first ":" is
              // used.
              val errCode = err.substringAfter("[").substringBefore("]").substringBefore(":")
              Statuses.fromInstallStatus(InstallStatus.fromName(errCode))
            }
          }
        } finally {
          // The temp file is removed whether the install succeeded, failed or threw.
          tempFile.deleteRecursively(runner)
        }
      }
    }
    val apkSource = apkFile.asSource()
    return withContext(dispatcher) {
      val size = apkSource.size()
      val flags = buildInstallFlags(options)
      // -S gives the byte count so pm reads the APK from stdin.
      val cmd = "pm install $flags -S $size"
      val process = runner.execute(cmd)
      // Stdin is closed here, before stderr is read and the exit code awaited.
      process.outputStream.use { apkSink -> apkSource.open().use { it.copyTo(apkSink, 8 * 1024) } }

      val err = process.errorStream.bufferedReader().useLines { it.firstOrNull() }.orEmpty()

      val rc = process.waitFor()
      if (rc == 0) Statuses.SUCCESS else {
        val errCode = err.substringAfter("[").substringBefore("]").substringBefore(":")
        Statuses.fromInstallStatus(InstallStatus.fromName(errCode))
      }
    }
  }

  /**
   * Always replaces existing packages. Example: allowTest and grantRuntimePermissions on API 23
   * give "-r -t -g".
   */
  private fun buildInstallFlags(options: Options) = buildList {
    add("-r")
    if (options.allowTest) add("-t")
    if (Build.VERSION.SDK_INT >= 23 && options.grantRuntimePermissions) add("-g")
  }.joinToString(" ")
}
