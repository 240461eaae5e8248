/*
 * Returns one of three results chosen by kind: 0 throws AssertionError, 1 returns
 * RestartEthernetOnConnectionError.YES, and any other kind reads the cleartext setting from a JVM
 * system property as JSON.
 */
package dev.options.probe

import java.util.concurrent.Callable
import kotlinx.serialization.json.Json
import sos.dev.options.net.AllowCleartextTraffic
import sos.dev.options.net.RestartEthernetOnConnectionError
import sos.dev.options.net.cleartextOption

class CleartextTrafficResolver(private val kind: Int) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        0 -> throw AssertionError()
        1 -> RestartEthernetOnConnectionError.YES
        else -> {
            val option = cleartextOption
            // Value from the system property, if it is set and can be parsed
            val presets = System.getProperties().let {
                val key = "sos.dev.ALLOW_CLEARTEXT_TRAFFIC"
                if (it.containsKey(key)) runCatching { Json.decodeFromString(option.serializer, System.getProperty(key)) }.getOrNull() as AllowCleartextTraffic?
                else null
            }
            // A missing key or a value that fails to decode leaves presets null, so NO becomes the
            // result.
            presets ?: AllowCleartextTraffic.NO
        }
    }
}
