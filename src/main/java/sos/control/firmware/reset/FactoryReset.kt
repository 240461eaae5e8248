/*
 * Declares a suspending check for whether data can be wiped, and the wipe itself.
 */
package sos.control.firmware.reset

interface FactoryReset {

    suspend fun canWipeData(): Boolean
    suspend fun wipeData()

}
