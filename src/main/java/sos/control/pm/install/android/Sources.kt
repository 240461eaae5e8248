package sos.control.pm.install.android

import java.io.File

internal object Sources {
   /**
    * No existence check here; a missing file shows up later in length() and open().
    */
   fun fromFile(file: File): Source = FileSource(file)
}

/** This file as an install [Source]. */
fun File.asSource(): Source = Sources.fromFile(this)
