/*
 * Wraps the blocking API 21 installer in suspend functions that run on the IO dispatcher. An
 * install returns once the platform reports its status. On success with a known package name, it
 * also waits for a matching package-added broadcast.
 */
package sos.control.pm.install.android

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.produceIn
import sos.control.pm.install.Options
import sos.control.pm.install.Status
import sos.control.pm.install.Statuses
import sos.extra.android.permission.PermissionX
import sos.extra.broadcastreceiver.ktx.BroadcastReceivers

internal class BlockingAndroidPackageInstallerAdapter(
   private val impl: AndroidPackageInstallerApi21,
   private val context: Context,
) : AndroidPackageInstaller {

   private val dispatcher: CoroutineDispatcher = Dispatchers.IO

   override suspend fun installPackage(file: File): Status = installPackage(file, Options.DEFAULT)

   override suspend fun canInstallPackage(): Boolean =
      withContext(dispatcher) {
         PermissionX.checkSelfPermission(impl.context, Manifest.permission.INSTALL_PACKAGES)
      }

   override suspend fun installPackage(file: File, options: Options): Status =
      withContext(dispatcher) {
         // The broadcast subscription is opened into a channel before the install starts. A
         // package-added broadcast sent during the install is therefore buffered rather than
         // missed.
         BroadcastReceivers.broadcastFlow(
            context = context,
            filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") },
            scheduler = BackgroundThread.handler,
         )
            .map { it.data!!.schemeSpecificPart }
            .produceIn(this)
            .let { packageAddedChannel ->
               try {
                  val result = impl.installFile(file, options)

                  // 1 is the legacy INSTALL_SUCCEEDED status
                  if (result.packageName != null && result.status == 1) {
                     // Suspends until a broadcast names the installed package; broadcasts for
                     // other packages are skipped.
                     packageAddedChannel.consumeAsFlow().first { it == result.packageName }
                  }

                  Statuses.fromCode(result.status)
               } finally {
                  // Cancelling the channel ends the broadcast subscription whether the install
                  // succeeded or threw.
                  packageAddedChannel.cancel()
               }
            }
      }
}
