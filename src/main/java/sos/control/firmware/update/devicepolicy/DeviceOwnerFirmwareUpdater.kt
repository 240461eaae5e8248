package sos.control.firmware.update.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.net.Uri
import android.os.AsyncTask
import android.os.Build

import java.io.File

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import sos.control.firmware.update.android.AbstractAndroidFirmwareUpdater
import sos.control.firmware.update.android.AndroidSafeFirmwarePaths

internal class DeviceOwnerFirmwareUpdater(
   private val dpm: DevicePolicyManager,
   private val adminComponent: ComponentName
) : AbstractAndroidFirmwareUpdater() {

   interface Factory

   override suspend fun canUpdateFirmware(): Boolean =
      when {
         // installSystemUpdate was added in API 29, so older releases are unsupported.
         Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> false
         else -> dpm.isDeviceOwnerApp(adminComponent.packageName)
      }

   override suspend fun canReadPackage(file: File): Boolean =
      withContext(Dispatchers.IO) {
         file.isFile && file.canRead()
      }

   /** The system reads a copy in the cache, or else in the temporary directory. */
   override suspend fun createAccessibleFile(block: (File) -> Unit): File =
      withContext(Dispatchers.IO) {
         AndroidSafeFirmwarePaths.createAccessibleFile(block)
      }

   override suspend fun installPackage(file: File): Nothing {
      // Only an error resumes the coroutine; a successful update restarts the device.
      return suspendCancellableCoroutine { continuation ->

         val packageUri: Uri =
            Uri.fromFile(file)

         // installSystemUpdate needs API 29; canUpdateFirmware returns false below that, and this call
         // has no version check of its own.
         @Suppress("NewApi")
         dpm.installSystemUpdate(
            adminComponent,
            packageUri,
            AsyncTask.THREAD_POOL_EXECUTOR,
            object : DevicePolicyManager.InstallSystemUpdateCallback() {
               override fun onInstallUpdateError(errorCode: Int, errorMessage: String) {
                  // The exception text joins code and message, e.g. errorCode 3 and "bad" give "3:
                  // bad".
                  continuation.resumeWithException(
                     RuntimeException("$errorCode: $errorMessage")
                  )
               }
            }
         )
      }
   }

   /**
    * This updater reports no progress, so callers always get UnsupportedOperationException.
    */
   suspend fun observeProgress(listener: (status: Int) -> Unit): Unit =
      throw UnsupportedOperationException()
}
