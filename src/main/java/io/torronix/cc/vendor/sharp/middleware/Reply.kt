/*
 * Wraps a reply string, treating any reply containing "ERR" anywhere as a failure.
 */
package io.torronix.cc.vendor.sharp.middleware

data class Reply(val data: String) {
    fun isSuccess() = !data.contains("ERR")
    fun getTrimmedData(): String = data.trim()
    fun requireSuccess(command: String) {
        if (isSuccess()) {
            return
        }
        // Throws IllegalStateException with the command and the untrimmed reply.
        error("'$command' command failed. Reply: $data")
    }
}
