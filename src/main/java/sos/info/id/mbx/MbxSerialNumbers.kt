/*
 * Supplies a serial number read from a sysfs file, doing all file access on the IO dispatcher.
 */
package sos.info.id.mbx

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

object MbxSerialNumbers : SerialNumbers {

   private val useIdFile = File("/sys/class/hw_version/hw_version/use_id")

   // The first line of the file, without trailing NUL characters.
   override suspend fun await(): SerialNumber = withContext(Dispatchers.IO) {
      // An empty file makes first() throw NoSuchElementException, and a missing one fails in
      // readLines.
      SerialNumber(useIdFile.readLines().first().trimEnd('\u0000'))
   }

   override suspend fun canRead(): Boolean = withContext(Dispatchers.IO) {
      useIdFile.canRead()
   }
}
