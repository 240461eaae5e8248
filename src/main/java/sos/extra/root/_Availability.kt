/*
 * Checks that a regular file named su exists in some PATH directory.
 */
package sos.extra.root

import java.io.File

abstract class _Availability private constructor() {
    companion object {
        /** Throws [NoSuchElementException] when no `su` file is found on `PATH`. */
        fun requireSuBinary() {
            with(
                System.getenv("PATH")
                    ?.split(File.pathSeparatorChar)
                    .orEmpty()
            ) {
                // An unset PATH becomes an empty list, so first throws there too. The canonical
                // path that is found is discarded.
                asSequence()
                    .map { File(it, "su") }
                    .first { it.isFile }
                    .canonicalPath
            }
        }
    }
}
