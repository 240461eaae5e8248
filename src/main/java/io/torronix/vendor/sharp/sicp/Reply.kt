/*
 * Wraps a raw reply; one starting with "ERR" is a failure, which requireSuccess turns into an
 * exception.
 */
package io.torronix.vendor.sharp.sicp

data class Reply(val data: String) {
	val isSuccess: Boolean get() = !data.startsWith("ERR")
	fun trimmedData(): String = data.trim()

	fun requireSuccess(name: String) {
		if (!isSuccess) {
			throw RuntimeException("'$name' command failed. Reply: $data")
		}
	}
}
