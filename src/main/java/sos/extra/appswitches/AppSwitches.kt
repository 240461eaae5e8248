package sos.extra.appswitches

/**
 * Control over app switching; implementations report whether they can act.
 */
interface AppSwitches {

    /**
     * Returns whether app switches can be controlled. The return value indicates that
     * [resumeAppSwitches] can be called.
     */
    suspend fun canControl(): Boolean

    /**
     * Resume app switching.
     */
    suspend fun resumeAppSwitches()

}
