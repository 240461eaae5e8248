/*
 * Resolves orientation.json inside the app's DataStore directory, recomputing the path on each
 * invoke.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal class OrientationStoreFile(private val context: Context) : () -> File {
  public override fun invoke(): File = context.dataStoreFile("orientation.json")
}
