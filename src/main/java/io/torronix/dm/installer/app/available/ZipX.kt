package io.torronix.dm.installer.app.available

import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/** Walks the entries of this stream, closing each one before reading the next. */
fun ZipInputStream.entries(): Sequence<ZipEntry> =
    generateSequence({ nextEntry }) {
        // Skips any unread data of the current entry before moving on.
        closeEntry()
        nextEntry
    }
