/*
 * Returns the DataStore file named "goodEnoughTime.txt" for this context each time it is invoked.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal class GoodEnoughTimeDataStoreFile(private val context: Context) : Function0<File> {
	override fun invoke() = context.dataStoreFile("goodEnoughTime.txt")
}
