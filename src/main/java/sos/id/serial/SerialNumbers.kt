package sos.id.serial

/**
 * Implementations here make fetchSerial wait for access, while checkRequirement only reports it.
 */
interface SerialNumbers {
    suspend fun fetchSerial(): SerialNumber
    suspend fun checkRequirement(): Boolean
}
