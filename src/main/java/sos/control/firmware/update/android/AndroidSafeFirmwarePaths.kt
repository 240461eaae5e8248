package sos.control.firmware.update.android

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object AndroidSafeFirmwarePaths {
   fun isSafePath(file: File): Boolean =
      file.canonicalPath.let {
         // Matches either substring anywhere in the canonical path, not only as a leading
         // directory.
         it.contains("/data/") || it.contains("/cache/")
      }

   /**
    * Creates a file in an accessible location and writes to it by calling
    * the [writer] function with the file.
    *
    * The file is created in the "/cache" directory if possible, otherwise in the
    * default temporary directory. The created file is not deleted, the caller must
    * delete it when it's not needed anymore.
    */
   fun createAccessibleFile(
      writer: (file: File) -> Unit
   ): File {
      fun copyPackage(file: File) {
         // Sync the file descriptor after writing to make sure the data are written to disk.
         writer(file)
         FileOutputStream(file, true).use { output ->
            output.fd.sync()
         }
      }

      // Only an IOException falls back, so writer can be called twice and must be able to produce
      // the data again.
      try {
         // Try the "/cache" directory first.
         return File
            .createTempFile("sos.update", ".zip", File("/cache"))
            .apply {
               // createTempFile has already created the empty file, so this returns false and
               // changes nothing.
               createNewFile()
               try {
                  copyPackage(this)
               } catch (t: Throwable) {
                  delete()
                  throw t
               }
            }
      } catch (e: IOException) {
         // Creating or writing the file in "/cache" failed, fall back to the
         // default temporary directory.
         return File
            .createTempFile("sos.update", ".zip", null)
            .apply {
               createNewFile()
               try {
                  copyPackage(this)
               } catch (t: Throwable) {
                  delete()
                  throw t
               }
            }
      }
   }
}
