/*
 * Sends named calls, each with an optional string argument and Bundle, to the content provider at
 * io.torronix.dm.platform.api, caching one unstable provider client across calls. If that client's
 * process has died, the cache is released and cleared and the call is repeated once on a stable
 * client. A missing provider surfaces as ClassNotFoundException, which VersionClient's properties
 * turn into 0.
 */
package io.torronix.dm.provider

import android.content.ContentProviderClient
import android.content.ContentResolver
import android.os.Bundle
import android.os.DeadObjectException

abstract class BaseUidClient(private val resolver: ContentResolver) {
    /**
     * Read and replaced under this object's monitor, shared by getProviderClient and the reset in
     * call.
     */
    @Volatile
    private var providerClient: ContentProviderClient? = null
    val versionClient = VersionClient()
    val systemPropertiesClient = SystemPropertiesClient()

    @Synchronized
    @Throws(ClassNotFoundException::class)
    private fun getProviderClient(): ContentProviderClient {
        if (providerClient == null) {
            providerClient = resolver.acquireUnstableContentProviderClient("io.torronix.dm.platform.api")
                ?: throw ClassNotFoundException("No provider found for authority 'io.torronix.dm.platform.api'. Server app isn't installed.")
        }
        return providerClient!!
    }

    /**
     * A null Bundle from either attempt throws IllegalStateException; errors other than
     * DeadObjectException propagate from the first attempt without a retry.
     */
    internal fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val client = getProviderClient()

        try {
            return client.call(method, arg, extras) ?: throw IllegalStateException("Provider returned null.")
        } catch (throwable: DeadObjectException) {
            // If the binder is dead, try to use a stable client instead.
            synchronized(this) {
                providerClient?.release()
                providerClient = null
            }
        }

        // The stable client is released after this one call and never cached, so the next call
        // acquires a new unstable client.
        val secondTryClient = resolver.acquireContentProviderClient("io.torronix.dm.platform.api")
            ?: throw ClassNotFoundException("No provider found for authority 'io.torronix.dm.platform.api'. Server app isn't installed.")
        try {
            return secondTryClient.call(method, arg, extras) ?: throw IllegalStateException("Provider returned null.")
        } finally {
            secondTryClient.release()
        }
    }

    companion object {
        internal fun checkReturn(bundle: Bundle) {
            // Only the key's presence is checked, not its type.
            check(bundle.containsKey("return")) { "Missing return value." }
        }

        internal fun callProvider(client: BaseUidClient, method: String, arg: String? = null, extras: Bundle? = null): Bundle =
            client.call(method, arg, extras)
    }

    inner class VersionClient {
        /** The platform API's level ("api.version.get"); 0 where no platform answers. */
        val apiLevel: Int
            get() = try {
                // Queried on every read; nothing is cached.
                callProvider(this@BaseUidClient, "api.version.get").also(::checkReturn).getInt("return")
            } catch (throwable: ClassNotFoundException) {
                0
            }

        val versionCode: Int
            get() {
                try {
                    val bundle = callProvider(this@BaseUidClient, "app.version_code.get")
                    checkReturn(bundle)
                    return bundle.getInt("return")
                } catch (throwable: ClassNotFoundException) {
                    return 0
                }
            }
    }

    inner class SystemPropertiesClient {

    }
}
