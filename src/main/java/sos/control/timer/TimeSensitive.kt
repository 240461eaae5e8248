/*
 * Declares two suspending operations, taking no arguments and returning nothing.
 */
package sos.control.timer

interface TimeSensitive {

    suspend fun awaitNextTime()

    suspend fun onTimeReached()
}
