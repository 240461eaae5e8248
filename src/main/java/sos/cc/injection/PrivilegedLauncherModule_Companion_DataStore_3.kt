/*
 * Supplies the file launcherPrivileged.txt under the given Context's datastore directory, resolved
 * again on each call.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

public class PrivilegedLauncherModule_Companion_DataStore_3(
  public val context: Context,
) : () -> File {
  public override fun invoke(): File = context.dataStoreFile("launcherPrivileged.txt")
}
