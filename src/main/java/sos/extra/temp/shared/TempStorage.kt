/*
 * Contract for a shared temp area, with an availability check and a create-and-fill call that
 * returns the file.
 */
package sos.extra.temp.shared

import java.io.File

/** A place for temporary files that other apps (installers, vendor services) can read. */
interface TempStorage {
    fun isAvailable(): Boolean

    /**
     * Creates a temporary file named with [prefix], lets [block] fill it and returns it; the file
     * is deleted when [block] throws.
     */
    fun create(prefix: String, block: (File) -> Unit): File
}
