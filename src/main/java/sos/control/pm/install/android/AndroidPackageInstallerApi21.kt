/*
 * Installs an APK through a PackageInstaller session on API 21 and newer. installFile adjusts the
 * options for the running platform and caller, turns them into a flag mask, and passes a file
 * source to installWithFlags. That method streams the source into one session entry, commits the
 * session, and blocks until the commit result arrives, then returns the package name and legacy
 * status.
 */
package sos.control.pm.install.android

import android.content.Context
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.io.FileNotFoundException
import sos.control.pm.install.Options
import sos.control.pm.install.OptionsBuilder
import sos.extra.android.permission.PermissionX
import sos.extra.localintentreceiver.LocalIntentReceivers
import timber.log.Timber

internal class AndroidPackageInstallerApi21(
   val packageManager: PackageManager,
   val context: Context
) {

   init {
      // Construction fails with IllegalStateException below Lollipop, where the session API does
      // not exist.
      check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         "Use legacy package installer on API 20 and older."
      }
   }

   fun installWithFlags(source: Source, flags: Int): PackageInstallResult {
      val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
      try {
         // The flags are OR-ed onto the session's existing install flags through a reflected
         // field. If that fails, the error is only logged and the session goes on with its default
         // flags.
         SessionParamsR.installFlagsField.setInt(params, SessionParamsR.installFlagsField.getInt(params) or flags)
      } catch (t: Throwable) {
         Timber.e(t, "Failed to set install flags: 0x${Integer.toHexString(flags)}")
      }

      val sessionId = packageManager.packageInstaller.createSession(params)
      val session = packageManager.packageInstaller.openSession(sessionId)

      try {
         // Any failure while writing abandons the session before the error is rethrown, so the
         // session is not left open.
         session.openWrite("base.apk", 0, source.length()).use {
            source.open().use { input -> input.copyTo(it) }
            session.fsync(it)
         }
      } catch (t: Throwable) {
         session.abandon()
         throw t
      }

      return LocalIntentReceivers.create(context).use {
         session.commit(it.intentSender)
         // The package name may be null, and a missing legacy status extra reads as
         // STATUS_SUCCESS.
         it.receive().data!!.run {
            PackageInstallResult(
               getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME),
               getIntExtra("android.content.pm.extra.LEGACY_STATUS", PackageInstaller.STATUS_SUCCESS)
            )
         }
      }
   }

   fun installFile(file: File, options: Options): PackageInstallResult {
      // On Android 11+, unless the process uid is 0 or 2000, this makes a copy of the options with
      // allowDowngrade cleared.
      val revisedOptions =
         if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && options.allowDowngrade
            && !android.os.Process.myUid().let { it == 0 || it == 2000 }
         ) {
            Timber.w("Allow test is not supported on Android 11+.")
            Options(OptionsBuilder(options).apply {
               allowDowngrade = false
            })
         } else options

      val revisedOptions2 =
         if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && options.replaceExisting
            && !PermissionX.checkSelfPermission(context, "android.permission.INSTALL_GRANT_RUNTIME_PERMISSIONS")
         ) {
            Timber.w("Granting runtime permissions at installation time is not allowed.")
            Options(OptionsBuilder(revisedOptions).apply {
               verifySignature = false
            })
         } else revisedOptions

      return try {
         // A missing file shows up as FileNotFoundException and becomes a result with no package
         // name and status -2.
         installWithFlags(Sources.fromFile(file), revisedOptions2.toInstallFlags())
      } catch (e: FileNotFoundException) {
         // -2 is the legacy INSTALL_FAILED_INVALID_APK status
         PackageInstallResult(null, -2)
      }
   }

}
