package sos.control.power

/**
 * Restarts this application, by relaunching it or by asking a helper to do so.
 */
interface ApplicationRestarter {

    /**
     * @param useStatusIntent relaunch into the status screen instead of the plain restart intent.
     */
    fun restartApplication(useStatusIntent: Boolean)
}
