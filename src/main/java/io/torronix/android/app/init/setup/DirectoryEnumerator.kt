package io.torronix.android.app.init.setup

import java.io.File

/**
 * Lists directories to look in (storage volumes and the like) and the developer option jars they
 * hold.
 */
interface DirectoryEnumerator {
    /** Directories to look in; a volume without a directory gives null. */
    fun enumerateDirectories(): Sequence<File?>

    /** Developer option jars of every directory, each directory's jars in a stable order. */
    fun enumerate(): Sequence<File> =
        enumerateDirectories().filterNotNull().flatMap { DeveloperOptionsJarLister(it) }
}
