/*
 * Single-quotes one shell word, turning each ' into '\'' so that it's becomes 'it'\''s'.
 */
package sos.extra.cmd.quote

/** Shell quoting: wraps an argument in single quotes so that the shell passes it as one word. */
object Quote {
  @JvmStatic
  fun quote(argument: String): String = "'" + argument.replace("'", "'\\''") + "'"
}
