/*
 * Keeps only the directories this process can write to, and logs a warning for each one it
 * rejects.
 */
package sos.info.storage.android

import java.io.File
import timber.log.Timber

internal object WritableFilter : (File) -> Boolean {
  override fun invoke(file: File): Boolean {
    // canWrite is read once, so the logged outcome and the returned value always agree.
    val canWrite = file.canWrite()
    if (!canWrite) {
      Timber.w { "Write access not allowed: $file" }
    }
    return canWrite
  }
}
