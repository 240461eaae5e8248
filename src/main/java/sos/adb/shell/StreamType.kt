/*
 * value is the packet id; the ids run 0 to 5 in declaration order, matching the ordinals.
 */
package sos.adb.shell

/** Packet ids of the framed (shell_v2) protocol; the ordinal is the id on the wire. */
enum class StreamType(val value: Int) {
    STDIN(0),
    STDOUT(1),
    STDERR(2),
    EXIT(3),
    CLOSE_STDIN(4),
    WINDOW_SIZE_CHANGE(5),
}
