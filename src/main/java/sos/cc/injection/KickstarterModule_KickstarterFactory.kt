/*
 * Provides a Kickstarter by wrapping the injected context's content resolver in a
 * KickstarterClient; each get() builds a new client.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import io.torronix.kickstarter.Kickstarter
import io.torronix.kickstarter.KickstarterClient

class KickstarterModule_KickstarterFactory(
    val contextFactory: InstanceFactory<*>
) : Factory<Kickstarter> {
    override fun get(): Kickstarter =
        (contextFactory.get() as Context).run { KickstarterClient(contentResolver) }
}
