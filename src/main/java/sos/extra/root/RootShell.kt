/*
 * Public root runner that checks platform support, then forwards each command to the su variant
 * picked by RootRunners.
 */
package sos.extra.root

import sos.extra.cmd.runner.Runner

object RootShell : Runner {

    override fun execute(command: String): Process {
        _Platform.requireSupported()
        return RootRunners.runnerDelegate.value.execute(command)
    }

    override fun isAvailable(): Boolean = Root.rootAvailable.value

    override fun toString() = "RootShell(${RootRunners.runnerDelegate.value})"
}
