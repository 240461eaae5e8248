/*
 * Returns the DataStore file named autoVerification.json, which dataStoreFile places under the
 * context's files directory in its datastore folder.
 */
package sos.cc.app

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal class AutoVerificationDataStoreFileProducer(
	private val context: Context
) : () -> File {
	override fun invoke(): File = context.dataStoreFile("autoVerification.json")
}
