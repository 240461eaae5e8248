/*
 * Subclasses supply the payload bytes and their own readable toString.
 */
package io.torronix.vendor.benq.sicp

import okio.ByteString

/**
 * A BenQ command: its bytes follow the two-digit monitor ID in the request body.
 */
abstract class Command {
    abstract fun encode(): ByteString

    abstract override fun toString(): String
}
