package sos.control.sleep

/**
 * Puts the device to sleep (screen off), where some implementation is allowed to.
 */
interface Sleep {

    suspend fun canGoToSleep(): Boolean

    suspend fun goToSleep()
}
