/*
 * Checks reply framing and argument ranges, throwing IllegalStateException for a malformed reply
 * and IllegalArgumentException for an out-of-range value.
 */
package io.torronix.vendor.benq.sicp.util

import io.torronix.vendor.benq.sicp.Reply

object Validation {

@JvmStatic
fun verifyByteMatch(name: String, actualByte: Byte, expectedByte: Byte) {
	if (actualByte != expectedByte) {
		throw IllegalStateException(
			"$name mismatch. Expected = 0x${"%02X".format(expectedByte)}" +
					" Actual = 0x${"%02X".format(actualByte)}"
		)
	}
}

@JvmStatic
fun validateReply(reply: Reply, commandType: Byte, dataLength: Int) {
	val replyData = reply.data
	// The first byte must be 0x72 and the second must echo the command type.
	verifyByteMatch("Command code", replyData[0], 0x72.toByte())
	verifyByteMatch("Command type", replyData[1], commandType)
	// The size counts the two header bytes plus the payload, so dataLength 3 needs a 5-byte reply.
	if (replyData.size != dataLength + 2) throw IllegalStateException("Invalid reply: $reply")
}

@JvmStatic
fun checkRange(value: Int, from: Int, to: Int, name: String) {
	if (value !in from..to) throw IllegalArgumentException("$name $value out of range $from..$to")
}
}
