/*
 * Returns the DataStore file named packageInstallHelper.json in the context's datastore directory
 * on each call.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal class PackageInstallHelperFile(val context: Context) : () -> File {
    override fun invoke(): File = context.run { dataStoreFile("packageInstallHelper.json") }
}
