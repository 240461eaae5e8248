/*
 * Encodes a command as msgType, commandType, then number as three zero-padded ASCII digits.
 */
@file:JvmName("_CommandCodes")

package io.torronix.vendor.benq.sicp

import okio.ByteString

fun ByteString.Companion.encodeCommand(
	msgType: Byte,
	commandType: Byte,
	number: Int,
) = of(
	msgType,
	commandType,
	*String.format("%03d", number).toByteArray(Charsets.US_ASCII)
)
