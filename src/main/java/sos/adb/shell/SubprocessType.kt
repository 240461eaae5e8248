/*
 * Paired with a protocol in SubprocessOptions: RAW with framing, PTY for legacy devices.
 */
package sos.adb.shell

/** Whether the remote command runs in a pseudo-terminal or with plain pipes. */
internal enum class SubprocessType(val value: String) {
    RAW("raw"),
    PTY("pty"),
}
