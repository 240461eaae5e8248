/*
 * Plain, non-serializable holder for a command id, version and success flag.
 */
package sos.control.firmware.update.helper

class PendingResult(
    val commandId: String,
    val success: Boolean,
    val version: String,
) {
    /**
     * Log text uses the label PendingFirmwareUpdateResult rather than the class name.
     */
    override fun toString(): String =
        "PendingFirmwareUpdateResult(commandId='$commandId', version='$version', success=$success)"
}
