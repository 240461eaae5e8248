/*
 * Runs each command through sh -c in a new process and always reports itself available.
 */
package sos.extra.cmd.runner

internal object Shell: Runner {
    override fun isAvailable(): Boolean {
        return true
    }

    override fun execute(command: String): Process {
        return Runtime.getRuntime().exec(arrayOf("sh", "-c", command))
    }

    override fun toString(): String = "Shell"
}
