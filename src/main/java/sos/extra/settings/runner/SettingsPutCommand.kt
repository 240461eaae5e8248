/*
 * Builds a settings put line with the key and value single-quoted; a null value becomes the text
 * 'null'.
 */
package sos.extra.settings.runner

/** The shell command that stores [value] under [key] in the settings [namespace]. */
internal fun settingsPutCommand(namespace: String, key: String, value: Any?): String =
  "settings put $namespace ${quote(key)} ${quote(value.toString())}"

private fun quote(argument: String): String = "'" + argument.replace("'", "'\\''") + "'"
