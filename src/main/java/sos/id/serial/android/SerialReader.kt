package sos.id.serial.android

/** Reads the device's serial number the way the running Android release allows. */
interface SerialReader {
    /** The serial, or null where the platform gives none; throws where reading is refused. */
    fun readSerial(): String?
}
