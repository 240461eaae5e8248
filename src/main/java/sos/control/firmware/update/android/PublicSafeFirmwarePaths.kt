package sos.control.firmware.update.android

import android.os.Environment

import java.io.File
import java.io.FileOutputStream

internal object PublicSafeFirmwarePaths {
   /**
    * Creates a new file in the public storage directory and writes to it by calling
    * the [writer] function with the file.
    *
    * The created file is not deleted, the caller must delete it when it's not needed anymore.
    */
   fun createAccessibleFile(
      writer: (file: File) -> Unit
   ): File {
      // createNewFile returns false here because createTempFile already created the file.
      fun copyPackage(file: File) =
         file
            .apply { createNewFile() }
            .let {
               try {
                  // Sync the file descriptor after writing to make sure the data are written to disk.
                  writer(file)
                  FileOutputStream(file, true).use { output ->
                     output.fd.sync()
                  }
               } catch (t: Throwable) {
                  // Removes the partly written file before the error is rethrown.
                  file.delete()
                  throw t
               }
            }

      // There is no fallback directory here; any failure to create or write the file reaches the
      // caller.
      return Environment
         // The root of the public external storage.
         .getExternalStoragePublicDirectory("")
         .canonicalFile
         .let { File.createTempFile("sos.update", ".zip", it) }
         .apply { copyPackage(this) }
   }
}
