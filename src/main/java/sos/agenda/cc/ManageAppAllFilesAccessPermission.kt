/*
 * Contract for the all-files access settings screen, whose input is a package name placed in a
 * package: URI.
 */
package sos.agenda.cc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION

import androidx.activity.result.contract.ActivityResultContract

object ManageAppAllFilesAccessPermission : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$input"))

    /**
     * Null when access is missing lets the settings screen launch, while true answers at once
     * without opening it.
     */
    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? {
        return if (Environment.isExternalStorageManager()) {
            SynchronousResult(true)
        } else null
    }

    /**
     * The result code and intent are ignored, so the answer comes only from the current access
     * state.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return Environment.isExternalStorageManager()
    }
}
