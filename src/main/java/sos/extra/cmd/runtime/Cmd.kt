/*
 * Builds a shell command for a class and its arguments through CommandLines, then passes it to a
 * Runner, which returns the Process.
 */
package sos.extra.cmd.runtime

import android.content.Context
import dev.zacsweers.metro.Inject
import kotlin.reflect.KClass
import sos.extra.cmd.runner.Runner

class Cmd(private val commandLines: CommandLines) {
  @Inject
  class Factory(private val context: Context) {
    fun create(): Cmd {
      // Reads the APK path and class loader paths from this context.
      val commandLines = PlatformCommandLines.Factory.invoke(context.applicationInfo, context.classLoader)
      return Cmd(
        commandLines = commandLines,
      )
    }
  }
  fun run(runner: Runner, command: KClass<*>, vararg args: String): Process {
    val cmd = commandLines.buildCommand(command, *args)
    return runner.execute(cmd)
  }
}
