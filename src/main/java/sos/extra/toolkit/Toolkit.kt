/*
 * Wraps one Cmd: the Executor forwards every call to cmd.run with the given runner, command class
 * and arguments. Each client object is built once per Toolkit, and some of them expose that
 * Toolkit back to callers.
 */
package sos.extra.toolkit

import kotlin.reflect.KClass
import sos.extra.cmd.runner.Runner
import sos.extra.cmd.runtime.Cmd

class Toolkit(val cmd: Cmd) {

  /** Starts a command class through [cmd]; the caller waits for the returned process. */
  inner class Executor {
    fun execute(runner: Runner, command: KClass<*>, vararg args: String): Process =
      cmd.run(runner, command, *args)

    fun start(runner: Runner, command: KClass<*>, vararg args: String): Process =
      cmd.run(runner, command, *args)

    /**
     * Gives the same result as execute and start, but takes an existing array and spreads it into
     * run.
     */
    fun cmd(runner: Runner, command: KClass<*>, args: Array<out String>): Process =
      cmd.run(runner, command, *args)
  }

  val executor = Executor()

  inner class AmClient {
    // Lets code that holds only this client reach the owning Toolkit and its executor.
    val toolkit: Toolkit get() = this@Toolkit
  }
  
  val am = AmClient()
  
  inner class AudioClient {
  
  }
  
  val audio = AudioClient()

  inner class InputShellCommandClient {
  
  }

  val input = InputShellCommandClient()
  
  inner class PowerClient {
  
  }
  
  val power = PowerClient()

  inner class StatusBarCommandClient {
    val outer: Toolkit get() = this@Toolkit
  }

  val statusBarCommandClient = StatusBarCommandClient()
  
  inner class TimeClient {
  
  }
  
  val time = TimeClient()

  inner class UsbClient {
  
  }
  
  val usb = UsbClient()
  
  inner class WifiClient {
  
  }
  
  val wifi = WifiClient()
}
