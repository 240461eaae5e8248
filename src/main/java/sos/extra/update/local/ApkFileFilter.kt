/*
 * Keeps regular files named *.apk in any letter case, such as "App.APK"; a directory with such a
 * name is rejected.
 */
package sos.extra.update.local

import java.io.File
import java.io.FileFilter

/** Accepts the APK files at the top of a volume. */
internal object ApkFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".apk", ignoreCase = true)
}
