/*
 * Checks device replies against the command they answer and strips the echoed prefixes. A mismatch
 * throws IllegalStateException, and an out-of-range value throws IllegalArgumentException.
 */
package io.torronix.vendor.panasonic.sicp.util

import okio.ByteString

object Validation {
    @JvmStatic
    fun checkAndParseReplyData(reply: ByteString, command: String) =
        (command.substringBefore(':') to command.substringAfter(':', ""))
            .let { (commandName, subCommand) ->
                val data = reply.utf8().let { replyText ->
                    if (replyText.indexOf(':') == commandName.length) {
                        checkMatch("Command", replyText.take(command.length), command)
                        replyText.removePrefix("$commandName:")
                    } else replyText
                }
                // When the command has no colon, the subcommand is empty and this check always
                // passes.
                checkMatch("Subcommand", data.take(subCommand.length), subCommand)
                data.removePrefix(subCommand)
            }

    /**
     * Strips [prefix] from a reply's text; a reply without it throws IllegalStateException.
     */
    @JvmStatic
    fun removePrefix(prefix: String, text: String): String {
        checkMatch("Reply prefix", text.take(prefix.length), prefix)
        return text.removePrefix(prefix)
    }

    @JvmStatic
    fun checkMatch(label: String, actual: String, expected: String) {
        check(actual == expected) {
            "$label mismatch. Expected = $expected Actual = $actual"
        }
    }

    @JvmStatic
    fun checkRange(value: Int, max: Int, name: String) {
        require(value in 0..max) {
            "$name $value out of range 0..$max"
        }
    }
}
