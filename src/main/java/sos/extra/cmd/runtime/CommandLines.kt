/*
 * Single-method contract that turns a class and string arguments into one runnable shell command
 * line.
 */
package sos.extra.cmd.runtime

import kotlin.reflect.KClass

/** Builds the shell command line that runs [command]'s main method in a fresh app_process. */
interface CommandLines {
  fun buildCommand(command: KClass<*>, vararg args: String): String
}
