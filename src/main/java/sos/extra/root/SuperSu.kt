/*
 * Root runner that passes the command to `su -c`. Its isAvailable always throws.
 */
package sos.extra.root

import sos.extra.cmd.runner.Runner

internal object SuperSu : Runner {
    override fun isAvailable(): Boolean = throw UnsupportedOperationException()

    override fun execute(command: String): Process =
        Runtime.getRuntime().exec(arrayOf("su", "-c", command))

    override fun toString() = "SuperSu"
}
