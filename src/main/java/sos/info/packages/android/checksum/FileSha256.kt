/*
 * Computes a file's SHA-256 by streaming its bytes into a hashing sink that discards them, then
 * closes both streams.
 */
package sos.info.packages.android.checksum

import java.io.File
import java.io.FileInputStream
import okio.ByteString
import okio.HashingSink
import okio.blackholeSink
import okio.buffer
import okio.source

class FileSha256 {
    fun sha256(file: File): ByteString {
        return FileInputStream(file).source().buffer().use { fileSource ->
            HashingSink.sha256(blackholeSink()).use { hashSink ->
                fileSource.readAll(hashSink)
                hashSink.hash
            }
        }
    }
}
