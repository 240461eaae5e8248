/*
 * Declares one suspending reset operation with no arguments or result.
 */
package sos.control.timer

interface Timer {
    suspend fun reset()
}
