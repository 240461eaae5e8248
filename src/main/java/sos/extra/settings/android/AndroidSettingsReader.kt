/*
 * Reads and watches one Android settings namespace through a ContentResolver. The resolver is
 * injected, and the namespace is passed to the assisted Factory when the reader is created. Value
 * reads run on the IO dispatcher. Watching a key turns content changes at its URI into Unit
 * signals.
 */
package sos.extra.settings.android

import android.content.ContentResolver
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import sos.extra.kotlinx.coroutines.observeContent
import sos.extra.settings.SettingsReader

class AndroidSettingsReader @AssistedInject constructor(
    private val contentResolver: ContentResolver,
    @Assisted private val namespace: Namespace
) : SettingsReader {

    @AssistedFactory
    interface Factory {
        fun create(namespace: Namespace): AndroidSettingsReader
    }

    private val dispatcher = Dispatchers.IO

    override suspend fun getValue(key: String): String? = withContext(dispatcher) {
        namespace.get(contentResolver, key)
    }

    /**
     * Each emission only reports that a change happened, so a collector that needs the new value
     * must read it through getValue.
     */
    override fun observe(key: String): Flow<Unit> = namespace.getUri(key)
        .run { contentResolver.observeContent(this) }
        .map { Unit }

}
