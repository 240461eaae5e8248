/*
 * SHELL carries the text v2 and NONE empty text; each is paired with a SubprocessType in
 * SubprocessOptions.
 */
package sos.adb.shell

/** Whether a shell service frames its streams ("v2") or sends raw bytes. */
internal enum class SubprocessProtocol(val value: String) {
    NONE(""),
    SHELL("v2"),
}
