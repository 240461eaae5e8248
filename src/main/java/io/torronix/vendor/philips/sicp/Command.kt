/*
 * Subclasses supply the payload bytes and their own readable toString.
 */
package io.torronix.vendor.philips.sicp

import okio.ByteString

/**
 * A SICP command: its bytes follow the monitor ID and group ID in the request body.
 */
abstract class Command {
    abstract fun toByteString(): ByteString

    abstract override fun toString(): String
}
