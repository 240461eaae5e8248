package sos.id.serial

/**
 * Implementations here make await wait for access, while canRead only reports it.
 */
interface SerialNumbers {
    suspend fun await(): SerialNumber
    suspend fun canRead(): Boolean
}
