/*
 * Installs a package from a URL or a local file and keeps a record of each attempt in a DataStore,
 * so results can be reported later. Before verification and install, a pending command keyed by
 * package name is saved with the package's current last update time. After the install, that
 * command is removed again, and the file is deleted unless keepFile is set. gatherPendingStatuses
 * drains any commands still stored and judges success by whether the update time changed. A mutex
 * serializes the read-then-clear steps on the store.
 */
package sos.control.pm.install.helper

import android.content.pm.PackageManager
import androidx.datastore.core.DataStore
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import sos.control.pm.download.PackageDownloader
import sos.control.pm.install.PackageInstaller
import timber.log.Timber

internal class PackageInstallHelperImpl(
  private val downloader: PackageDownloader,
  private val verifier: PackageVerifier,
  private val installer: PackageInstaller,
  private val pm: PackageManager,
  private val store: DataStore<PackageInstallData>,
  private val installOptions: sos.control.pm.install.Options,
) : PackageInstallHelper {

  /**
   * Guards collectCommand and collectCommands so one stored command is not handed to two callers;
   * persistCommand writes without it.
   */
  private val mutex = Mutex()

  /**
   * Cancellation is rethrown so it still propagates; any other failure is logged and reported as
   * false.
   */
  override suspend fun canInstallPackage(): Boolean {
    return try {
      installer.canInstallPackage()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Timber.e(e)
      false
    }
  }

  override suspend fun gatherPendingStatuses(): List<PendingResult> {
    val commandInfo = collectCommands()
    // Example: stored time 1000 and installed time 2000 gives success true; a package absent both
    // then and now (0 and 0) gives false.
    val results = commandInfo.map { (packageName, command) ->
      val installedLastUpdateTime =
        withContext(Dispatchers.IO) {
          try {
            pm.getPackageInfo(packageName, 0).lastUpdateTime
          } catch (e: PackageManager.NameNotFoundException) {
            0L
          }
        }
      // A changed last update time means the package has been (re)installed.
      PendingResult(
        commandId = command.commandId,
        success = command.lastUpdateTime != installedLastUpdateTime,
        packageName = packageName,
      )
    }
    Timber.d("Gathered command results:\n%s", results.joinToString(separator = "\n"))
    // The delete result is not checked, so a failed delete is silent.
    for ((_, command) in commandInfo) {
      if (!command.keepFile) {
        File(command.filePath).delete()
      }
    }
    return results
  }

  /**
   * Reads without clearing, so these commands remain for a later drain.
   */
  override suspend fun loadPendingCommands(): List<PendingCommand> =
    store.data.first().pendingCommands.values.toList()

  /**
   * Drains and discards every stored command; unlike gatherPendingStatuses, it deletes no files.
   */
  override suspend fun clearPendingCommands() {
    collectCommands()
  }

  override suspend fun installFromUrl(
    packageName: String,
    url: HttpUrl,
    verifySpec: VerifySpec,
    options: Options,
  ): Boolean {
    if (!installer.canInstallPackage()) {
      throw SecurityException("Package install isn't permitted at this time.")
    }
    // A non-HTTPS URL is accepted only when at least one hash is set to check the download
    // against.
    if (!url.isHttps && verifySpec.packageSha256 == null && verifySpec.signatureSha256 == null) {
      throw IllegalArgumentException("Either packageSha256 or signatureSha256 must be set.")
    }
    val file = downloader.download(url)
    return installPackageImpl(packageName, verifySpec, file, installer, options)
  }

  override suspend fun installFromFile(
    packageName: String,
    file: File,
    verifySpec: VerifySpec,
    options: Options,
  ): Boolean {
    if (!installer.canInstallPackage()) {
      throw SecurityException("Package install isn't permitted at this time.")
    }
    return installPackageImpl(packageName, verifySpec, file, installer, options)
  }

  private suspend fun collectCommand(packageName: String): PendingCommand? =
    mutex.withLock {
      // Null when no command exists, such as after a drain, and then the store is not written.
      val command = store.data.first().pendingCommands[packageName]
      if (command != null) {
        store.updateData { data ->
          PackageInstallData(data.pendingCommands - packageName)
        }
      }
      command
    }

  private suspend fun collectCommands(): Map<String, PendingCommand> =
    mutex.withLock {
      val commands = store.data.first().pendingCommands
      store.updateData { data -> PackageInstallData(emptyMap()) }
      commands
    }

  private suspend fun installPackageImpl(
    commandId: String,
    verifySpec: VerifySpec,
    file: File,
    installer: PackageInstaller,
    options: Options,
  ): Boolean {
    val packageName = verifySpec.packageName
    // Saved before verification, so an install that never returns still leaves a record holding
    // the earlier update time.
    persistCommand(commandId, packageName, file, options.enabled)
    try {
      withContext(Dispatchers.IO) { verifier.verifyPackage(verifySpec, file) }
      val ir = installer.installPackage(file, installOptions)
      return ir.isSuccess
    } finally {
      // Runs after success, failure or cancellation; if the command was already drained, the file
      // is left for the drainer to handle.
      val command = collectCommand(packageName)
      if (command != null && !command.keepFile) {
        file.delete()
      }
    }
  }

  private suspend fun persistCommand(
    commandId: String,
    packageName: String,
    file: File,
    keepFile: Boolean,
  ) {
    // A missing package maps to 0, so any later real install counts as a change.
    val lastUpdateTime =
      withContext(Dispatchers.IO) {
        try {
          pm.getPackageInfo(packageName, 0).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
          0L
        }
      }
    val command =
      PendingCommand(
        commandId = commandId,
        packageName = packageName,
        lastUpdateTime = lastUpdateTime,
        filePath = file.canonicalPath,
        keepFile = keepFile,
      )
    // Keyed by package name, so a second install of the same package replaces the earlier pending
    // command.
    store.updateData { data ->
      PackageInstallData(data.pendingCommands + (packageName to command))
    }
  }
}
