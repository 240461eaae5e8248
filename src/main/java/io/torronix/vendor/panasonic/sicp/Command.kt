/*
 * Subclasses supply the full request bytes and a readable toString.
 */
package io.torronix.vendor.panasonic.sicp

import okio.ByteString

/**
 * A Panasonic command: its text is the whole request body.
 */
abstract class Command {
    abstract fun toCommandBytes(): ByteString

    abstract override fun toString(): String
}
