package sos.control.timer.power.proprietary

/**
 * Carries out the power state that the proprietary power timer's rules give. Hooks are tried in
 * order; the first that returns true stops the rest.
 */
interface ProprietaryPowerTimerHooks {

    /** Applies power [on] (true) or off; returns true when no further hook is to run. */
    suspend fun apply(on: Boolean): Boolean
}
