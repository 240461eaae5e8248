package sos.device.info.firmware

object FirmwareTypes {
	val invalidChars = "[^a-zA-Z0-9.-]+".toRegex()

	/**
	 * Use this for sanitizing invalid characters.
	 */
	fun FirmwareType.safe(): FirmwareType =
		SafeFirmwareType(this)
}
