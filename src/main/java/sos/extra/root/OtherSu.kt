/*
 * Root runner that starts `su 0 sh -c` with the whole command as one argument, so the shell parses
 * it.
 */
package sos.extra.root

import sos.extra.cmd.runner.Runner

/** Fallback for other su implementations. */
internal object OtherSu : Runner {
    override fun isAvailable(): Boolean = throw UnsupportedOperationException()

    override fun execute(command: String): Process =
        Runtime.getRuntime().exec(arrayOf("su", "0", "sh", "-c", command))

    override fun toString() = "OtherSu"
}
