/*
 * Makes setup wait until the developer options manager has produced its first state, then reports
 * that no interactive step is needed, so its result contract is never launched. MetroFactory
 * builds it from a provider of the manager.
 */
package io.torronix.android.app.init.setup

import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.torronix.cc.R

import kotlinx.coroutines.flow.first

import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.dev.options.manager.DeveloperOptionsManager

/**
 * Agenda which waits for the first state of [DeveloperOptionsManager] and never performs
 * interactively.
 */
class ProbeDeveloperOptionsAgenda(
    private val manager: DeveloperOptionsManager
) : InteractiveAgenda {
    /**
     * Hands out the shared FalseActivityResultContract; the unchecked cast only widens its input
     * type to Any?.
     */
    override fun resultContract(): ActivityResultContract<*, *> {
        @Suppress("UNCHECKED_CAST")
        return FalseActivityResultContract as ActivityResultContract<Any?, *>
    }

    override suspend fun shouldPerformInteractively(): Boolean {
        // Suspends until the flow's first emission and discards the value, so this only orders
        // setup after the manager has loaded; if the flow never emits, this never returns.
        manager.developerOptions.first()
        return false
    }

    override fun describe(activity: InteractiveSetupActivity): String {
        return activity.getString(R.string.agenda_message_updating_settings)
    }

    class MetroFactory(
        private val provider: Provider<DeveloperOptionsManager>
    ) : Factory<ProbeDeveloperOptionsAgenda> {
        override fun invoke(): ProbeDeveloperOptionsAgenda {
            return ProbeDeveloperOptionsAgenda(
                provider()
            )
        }

        companion object
    }
}
