package sos.device.info.firmware

/** The firmware version could not be read, or what was read is no version. */
class InvalidFirmwareException(firmware: String?) : Exception(firmware)
