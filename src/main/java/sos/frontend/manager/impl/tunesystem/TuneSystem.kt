/*
 * tune() first confirms immersive mode for the component, then walks the agendas in list order. It
 * fetches each agenda from its provider and performs it only when the agenda accepts the extras.
 * MetroFactory builds TuneSystem from providers, reading each provider once per invoke().
 */
package sos.frontend.manager.impl.tunesystem

import android.os.Bundle

import dev.zacsweers.metro.Inject
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import sos.agenda.frontend.immersive.ImmersiveMode
import sos.agenda.unattended.UnattendedAgenda

/**
 * Tunes the system for a frontend app: confirms immersive mode for its package (no confirmation
 * prompt over the frontend), then performs, in order, each frontend agenda that is eligible for the
 * caller's extras; the extras are the agendas' input (the animation scales, for one).
 */
@Inject
class TuneSystem(
    private val immersiveMode: ImmersiveMode,
    private val agendas: List<@JvmSuppressWildcards javax.inject.Provider<out UnattendedAgenda>>,
) {

    suspend fun tune(componentName: String, extras: Bundle) {
        immersiveMode.confirmPackage(componentName)
        for (provider in agendas) {
            val agenda = provider.get()
            // Ineligible agendas are skipped; nothing catches here, so an agenda that throws stops
            // all the ones after it.
            if (agenda.isEligible(extras)) agenda.perform(extras)
        }
    }

    class MetroFactory(
        private val immersiveMode: Provider<ImmersiveMode>,
        private val agendas: Provider<List<@JvmSuppressWildcards javax.inject.Provider<out UnattendedAgenda>>>,
    ) : Factory<TuneSystem> {
        override fun invoke() = TuneSystem(immersiveMode(), agendas())
    }
}
