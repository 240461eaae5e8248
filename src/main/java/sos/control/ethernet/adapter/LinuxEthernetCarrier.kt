package sos.control.ethernet.adapter

import java.io.File

/**
 * A [carrier][hasCarrier] check implementation for systems that allow reading from the
 * interface's carrier file.
 */
class LinuxEthernetCarrier(private val reader: FileReader): EthernetCarrier {

    private val carrierFile = File("/sys/class/net", "eth0/carrier")

    /**
     * Trim removes the trailing newline before parsing.
     */
    private suspend fun readFlags(file: File) = reader.readString(file, Charsets.UTF_8).trim().run {
        when {
            // "0x1" parses as hex 1, otherwise decimal; bad text throws NumberFormatException.
            startsWith("0x") -> substring(2).toInt(16)
            else -> toInt()
        }
    }

    /**
     * Any nonzero value means carrier present.
     */
    override suspend fun hasCarrier() = readFlags(carrierFile) != 0

    override suspend fun canCheckCarrier() = reader.canRead(carrierFile)

}
