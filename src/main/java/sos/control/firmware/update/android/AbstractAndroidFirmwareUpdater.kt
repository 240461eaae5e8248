/*
 * Checks a firmware package by verifying its signature with RecoverySystem on the IO dispatcher,
 * logging before and after; subclasses supply the rest of FirmwareUpdater.
 */
package sos.control.firmware.update.android

import android.os.RecoverySystem

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.control.firmware.update.FirmwareUpdater

import timber.log.Timber

abstract class AbstractAndroidFirmwareUpdater : FirmwareUpdater {

   private val progressListener: RecoverySystem.ProgressListener =
      RecoverySystem.ProgressListener { }

   override suspend fun checkPackage(file: File) {
      withContext(Dispatchers.IO) {
         Timber.d("Verifying firmware package: $file")
         // Throws if verification fails, so the second log line means success; null selects the
         // system's default certificates, and progress updates go to a listener that ignores them.
         RecoverySystem.verifyPackage(file, progressListener, null)
         Timber.d("Firmware package verified: $file")
      }
   }
}
