/*
 * Builds a Screenshooter that tries the supplied providers in list order.
 */
package sos.control.screenshot

import javax.inject.Provider

internal object ScreenshooterFactory {

    fun create(delegates: List<Provider<Screenshooter>>): Screenshooter {
        return SwitchingScreenshooterImpl(delegates)
    }
}
