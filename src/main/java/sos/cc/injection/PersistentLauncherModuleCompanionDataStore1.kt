/*
 * Resolves the DataStore file launcher.txt in the app's data-store directory from the given
 * Context when it is invoked.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal class PersistentLauncherModuleCompanionDataStore1(private val context: Context) : () -> File {

	override fun invoke(): File {
		return context.dataStoreFile("launcher.txt")
	}
}
