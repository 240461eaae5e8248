/*
 * Presents a file as an install source: name and length come from the file, and each open()
 * returns a new stream.
 */
package sos.control.pm.install.android

import java.io.File
import java.io.FileInputStream

internal class FileSource(private val file: File) : Source {

   override val name: String
      get() = file.name

   override fun open(): FileInputStream = FileInputStream(file)

   override fun getLength(): Long = file.length()

   override fun toString(): String = file.toString()
}
