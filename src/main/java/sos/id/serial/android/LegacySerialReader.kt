/*
 * Supplies the device serial from Build.SERIAL, suppressing the hardware-ID lint warning.
 */
package sos.id.serial.android

import android.annotation.SuppressLint
import android.os.Build

@SuppressLint("HardwareIds")
object LegacySerialReader : SerialReader {
    override fun readSerial(): String = Build.SERIAL
}
