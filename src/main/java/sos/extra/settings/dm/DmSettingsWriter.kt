/*
 * Checks and writes settings of one namespace through PlatformClient2, moving each call onto the
 * IO dispatcher. Access is decided for the whole writer: every check ignores its keys and asks the
 * whitelist client whether its own package has access. put sends a "settings.set" call with the
 * key prefixed by the namespace and the value in a Bundle. The Factory lets Dagger supply the
 * client while the caller passes the namespace.
 */
package sos.extra.settings.dm

import android.os.Bundle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.settings.SettingsWriter

/**
 * Writes settings of one namespace through the device management platform client.
 */
public class DmSettingsWriter @AssistedInject internal constructor(
    private val client: PlatformClient2,
    @Assisted private val namespace: String,
) : SettingsWriter {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canWrite(key: String): Boolean {
        return canWriteAny()
    }

    override suspend fun canWriteAny(): Boolean {
        return withContext(dispatcher) {
            // The package asked about is the one the whitelist client reports for itself.
            val packageName = client.whitelistClient.packageName
            return@withContext client.whitelistClient.hasAccess(packageName)
        }
    }

    override suspend fun canWriteAnyKey(vararg keys: String): Boolean {
        return canWriteAny()
    }

    override suspend fun put(key: String, value: String) {
        withContext(dispatcher) {
            client.call(
                "settings.set",
                "$namespace:$key",
                Bundle().apply {
                    putString("value", value)
                },
            )
        }
    }

    @AssistedFactory
    public interface Factory {
        /**
         * Each call gives a writer bound to the namespace passed in.
         */
        public fun create(namespace: String): DmSettingsWriter
    }
}
