package sos.control.ethernet.adapter

import java.io.File
import java.nio.charset.Charset

/**
 * Reads small system files (such as the carrier flag under /sys/class/net).
 */
interface FileReader {
    suspend fun canRead(file: File): Boolean
    suspend fun readString(file: File, charset: Charset): String
}
