/*
 * Installs an APK through a platform PackageInstaller session and reports the outcome as a
 * Statuses value. The file is wrapped as a Source, streamed into a new full-install session on the
 * IO dispatcher, and committed with an IntentSender taken from a local intent receiver. Each
 * result asking for user action is forwarded to ModernTrampolineActivity together with the session
 * id and that same sender, so later results arrive on the same receiver. The loop ends at the
 * first other status, and its legacy status code is returned.
 */
package sos.control.pm.install.android.interactive

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.util.Log

import androidx.core.content.ContextCompat

import dev.zacsweers.metro.Inject

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

import sos.control.pm.install.Options
import sos.control.pm.install.Statuses
import sos.control.pm.install.android.AndroidPackageInstaller
import sos.control.pm.install.android.Source
import sos.control.pm.install.android.Sources
import sos.extra.android.permission.PermissionX
import sos.extra.localintentreceiver.LocalIntentReceivers

import timber.log.Timber

@Inject
class ModernAndroidPackageInstaller(
  private val context: Context,
  private val packageInstaller: PackageInstaller,
) : AndroidPackageInstaller {

  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * Mapped from the Int that installPackageImpl returns, which is the legacy status code.
   */
  override suspend fun installPackage(file: File) =
    Statuses.fromInstallStatus(installPackageImpl(Sources.fromFile(file)))

  /**
   * The user confirms each install, so any package may be offered.
   */
  override suspend fun canInstallPackage() = true

  suspend fun requestInstallPermission() =
    PermissionX.isGranted(context, Manifest.permission.INSTALL_PACKAGES)

  /**
   * Delegates to the one-argument overload, so the options have no effect on the session.
   */
  override suspend fun installPackage(file: File, options: Options) = installPackage(file)

  /**
   * Session creation, the stream copy and the commit are blocking calls, hence the IO context.
   */
  private suspend fun installPackageImpl(source: Source): Int = withContext(ioDispatcher) {
    val sessionId = packageInstaller.createSession(
      PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
    )

    val session = packageInstaller.openSession(sessionId)
    // Offset 0 and the source's length make the session expect exactly the file's bytes under the
    // name "main".
    session.openWrite("main", 0, source.length).use { dest ->
      source.openStream().use {
        it.copyTo(dest)
      }
      // Flushes the written bytes to disk while the stream is still open, before the session is
      // committed.
      session.fsync(dest)
    }

    val receiver = LocalIntentReceivers.create(context)
    session.commit(receiver.getIntentSender())

    // The blocking receive runs interruptibly so that cancelling the coroutine can break the wait;
    // a result without data throws.
    var intent = runInterruptible(Dispatchers.IO) { receiver.receive() }.data!!
    // Each pending user action is handed to the trampoline activity, then the next result is awaited.
    while (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
      if (Timber.isLoggable(Log.DEBUG, null)) {
        Timber.log(Log.DEBUG, null, null, "Modern package installer: $source -> ?")
      }

      val resolutionIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        ?: error("resolutionIntent == null")

      val i = Intent(context, ModernTrampolineActivity::class.java)
        .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
        .putExtra(Intent.EXTRA_INTENT, resolutionIntent)
        .putExtra("RESULT_INTENT_SENDER", receiver.getIntentSender())

      // With no existing trampoline, the activity starts in the first app task; with no task at
      // all, NEW_TASK is added so a non-activity context can start it.
      if (ModernTrampolineActivity.findActivity(context) != null) {
        context.startActivity(i)
      } else {
        val am = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
        val task = am.appTasks.firstOrNull()
        if (task != null) {
          task.startActivity(context, i, null /*activityOptions*/)
        } else {
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          context.startActivity(i)
        }
      }

      intent = runInterruptible(Dispatchers.IO) { receiver.receive() }.data!!
    }

    // The legacy status extra, not EXTRA_STATUS, is what gets converted by
    // fromInstallStatus; it reads 0 when absent.
    val legacyPackageStatus = intent.getIntExtra("android.content.pm.extra.LEGACY_STATUS", 0)
    if (Timber.isLoggable(Log.DEBUG, null)) {
      Timber.log(Log.DEBUG, null, null, "Modern package installer: $source -> $legacyPackageStatus")
    }
    legacyPackageStatus
  }
}
