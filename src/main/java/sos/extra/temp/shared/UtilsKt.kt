/*
 * Helpers shared by the directory storages: a write probe and a routine that sets the traversal
 * bit along a directory chain.
 */
package sos.extra.temp.shared

import java.io.File
import java.io.IOException
import kotlin.io.startsWith

internal fun canWrite(dir: File): Boolean {
    try {
        dir.mkdirs()
        // The probe returns whatever delete returns, so a directory that allows creating files but
        // not removing them reports false.
        return File.createTempFile("canWrite", null, dir).run {
            createNewFile()
            delete()
        }
    } catch (ignored: IOException) {
        return false
    }
}

/**
 * Asserts that [child] starts with [parent] and sets all intermediary entries and [child] itself to be
 * executable.
 */
internal fun makeParentsExecutable(parent: File, child: File) {
    require(parent.isDirectory) { "$parent must be a directory" }
    require(child.isDirectory) { "$child must be a directory" }
    require(child.startsWith(parent)) { "$child must start with $parent" }
    var to = child
    // Walks upward from child and stops at parent, leaving parent untouched. For `/cache` and
    // `/cache/p/s`, only `s` and `p` are changed.
    while (to != parent) {
        to.setExecutable(true, false)
        to = to.parentFile!!
    }
}
