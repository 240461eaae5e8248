/*
 * Holds one candidate APK together with its version name and long version code.
 */
package sos.extra.update.local

import java.io.File

data class UpdateFile(
    val file: File,
    val versionName: String,
    val longVersionCode: Long
)
