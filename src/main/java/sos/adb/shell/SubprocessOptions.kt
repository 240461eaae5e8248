/*
 * Pairs a subprocess type with the protocol used to talk to it.
 */
package sos.adb.shell

internal class SubprocessOptions(val type: SubprocessType, val protocol: SubprocessProtocol)
