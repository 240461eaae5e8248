package io.torronix.vendor.benq.sicp

import okio.ByteString

/**
 * Building a Reply with empty data throws, because success reads data[0].
 */
class Reply(
	/** Monitor ID the reply comes from. */
	val monitorId: Int,
	/** Reply payload following the monitor ID. */
	@JvmField val data: ByteString,
) {
	/** The reply starts with a success code, '+' or 'r'. */
	val success = data[0] == '+'.code.toByte() || data[0] == 'r'.code.toByte()

	/**
	 * Throws RuntimeException naming the command unless data starts with '+' or 'r'.
	 */
	fun checkSuccess(name: String) {
		if (!success) {
			throw RuntimeException("'$name' command failed. Reply: $data")
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Reply) return false

		if (monitorId != other.monitorId) return false
		if (data != other.data) return false

		return true
	}

	override fun hashCode(): Int {
		var result = monitorId
		result = 31 * result + data.hashCode()
		return result
	}

	override fun toString(): String {
		return "Reply(monitorId=$monitorId, data=$data)"
	}

	companion object Factory
}
