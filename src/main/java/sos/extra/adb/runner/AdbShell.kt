/*
 * Runs shell commands over an ADB connection by opening each command as a stream from the
 * manager's factory. The shell counts as available only while the manager's peeked state is
 * Connected.
 */
package sos.extra.adb.runner

import sos.extra.adb.manager.Connection.Connected
import sos.extra.adb.manager.self.SelfAdbStreamFactoryManager
import sos.adb.shell.open
import sos.extra.cmd.runner.Runner
import timber.log.Timber

public class AdbShell(private val streamFactoryManager: SelfAdbStreamFactoryManager) : Runner {

    override fun isAvailable(): Boolean =
            streamFactoryManager.peek() is Connected

    override fun execute(command: String): Process {
        Timber.v(command)
        // Throws IllegalStateException when the state isn't Connected, and again through
        // checkNotNull when a Connected state carries a null streamFactory.
        val connectedStreamFactory = streamFactoryManager.peek() as? Connected
                ?: throw IllegalStateException("ADB stream factory isn't available.")
        return checkNotNull(connectedStreamFactory.streamFactory) { "ADB stream factory isn't available." }.open(command)
    }

    override fun toString(): String = "AdbShell"
}
