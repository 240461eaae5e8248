/*
 * Reads and writes system properties by running shell getprop and setprop commands through the
 * given Runner, on the IO dispatcher. Arguments are single-quoted, and a non-zero exit code raises
 * AbnormalTerminationException.
 */
package sos.extra.sysprops.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.sysprops.SystemProperties

class RunnerSystemProperties(val runner: Runner): SystemProperties {
    private val dispatcher = Dispatchers.IO

	override suspend fun get(key: String): String = withContext(dispatcher) {
		// A key containing a space is rejected before any process is started.
		require(!(" " in key)) { "Key '$key' cannot contain spaces." }

		val command = "getprop " + quote(key)

		val process = runner.execute(command)
		// The exit code is checked even when reading the output fails.
		try {
			// Only the first output line is returned; if there is no output, readLine gives null,
			// so the result is "".
			process.inputStream.bufferedReader().use { it.readLine() } ?: ""
		} finally {
			// Because this is in finally, a non-zero exit throws even after a successful read,
			// replacing the value read.
			val exitCode = process.waitFor()
			if(exitCode != 0) throw AbnormalTerminationException(exitCode, command)
		}
	}

	/**
	 * The result depends only on whether the runner is available; key and value are ignored.
	 */
	override suspend fun canSet(key: String, value: String): Boolean = withContext(dispatcher) {
		runner.isAvailable()
	}

	override suspend fun set(key: String, value: String) = withContext(dispatcher) {
		require(!(" " in key)) { "Key '$key' cannot contain spaces." }

		val command = "setprop " + quote(key) + " " + quote(value)

		val process = runner.execute(command)
		val exitCode = process.waitFor()
		if(exitCode != 0) throw AbnormalTerminationException(exitCode, command)
	}

	override suspend fun canGet(key: String): Boolean = withContext(dispatcher) {
		runner.isAvailable()
	}

	/**
	 * Each inner quote closes the quoted text, adds an escaped quote and reopens it, so it's
	 * becomes 'it'\''s'.
	 */
	private fun quote(argument: String): String = "'" + argument.replace("'", "'\\''") + "'"
}
