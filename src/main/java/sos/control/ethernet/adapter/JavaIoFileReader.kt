/*
 * Reads files with java.io and runs each blocking check and read on the IO dispatcher; the class
 * is open so subclasses can override it.
 */
package sos.control.ethernet.adapter

import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal open class JavaIoFileReader : FileReader {

	override suspend fun canRead(file: File): Boolean = withContext(Dispatchers.IO) {
		file.canRead()
	}

	override suspend fun readString(file: File, charset: Charset): String = withContext(Dispatchers.IO) {
		// Reads the whole file into memory and decodes it with the given charset.
		file.readText(charset)
	}

}
