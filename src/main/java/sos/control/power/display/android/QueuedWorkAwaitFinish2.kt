package sos.control.power.display.android

import android.app.backup.SharedPreferencesBackupHelper

/**
 * Declared suspend, yet this function has no suspension point of its own.
 */
private suspend fun awaitQueuedWorkFinish() {
  // Invoked only to await queued work; no preference groups are given.
  SharedPreferencesBackupHelper(null).performBackup(null, null, null)
}
