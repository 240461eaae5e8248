package sos.control.power

/**
 * Restarts this application; [useStatusIntent] brings it back on its status screen instead of its
 * plain restart target.
 */
interface ApplicationRestarter {
	fun restartApplication(useStatusIntent: Boolean)
}
