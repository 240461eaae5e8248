/*
 * Exposes a SettingsWriter to remote callers through an ISettingsWriter binder. Each stub method
 * gets a writer from the provider and forwards the call to it.
 */
package sos.extra.settings.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import javax.inject.Provider
import sos.extra.kotlinx.coroutines.runBlocking
import sos.extra.settings.SettingsWriter

class SettingsWriterServiceDelegate(
    lifecycleScope: LifecycleCoroutineScope,
    private val delegate: Provider<SettingsWriter>
) {

    // Binder calls arrive on binder threads, so each one blocks until the writer is done.
    val binder: ISettingsWriter = object : ISettingsWriter.Stub() {

        // Returns a fixed version of 1, whatever the writer.
        override fun getInterfaceVersion(): Int = 1

        // Spreads the array into the writer's vararg canWriteAll, so an empty array passes no
        // keys.
        override fun canWriteAll(keys: Array<out String>): Boolean = runBlocking {
            delegate.get()
                .run { canWriteAll(*keys) }
        }

        override fun canWriteAny(): Boolean = runBlocking {
            delegate.get()
                .canWriteAny()
        }

        override fun canWriteOne(key: String): Boolean = runBlocking {
            delegate.get()
                .canWrite(key)
        }

        override fun put(key: String, value: String) = runBlocking {
            delegate.get()
                .put(key, value)
        }

    }

}
