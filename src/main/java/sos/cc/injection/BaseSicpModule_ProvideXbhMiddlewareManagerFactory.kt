/*
 * Returns the one MiddlewareManager stored in MiddlewareManager.instance, filling it from
 * getInstance on the first call.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Provider
import io.torronix.vendor.xbh.middleware.MiddlewareManager

abstract class BaseSicpModule_ProvideXbhMiddlewareManagerFactory : Provider<MiddlewareManager> {

    companion object {
        @JvmStatic
        fun provideXbhMiddlewareManager(context: Context): MiddlewareManager {
            // The lock is MiddlewareManager's Java class rather than a companion object, so every
            // caller creating the instance must synchronize on that same class.
            val companion = MiddlewareManager::class.java
            // Double-checked creation of the shared instance.
            if (MiddlewareManager.instance == null) {
                synchronized(companion) {
                    if (MiddlewareManager.instance == null) {
                        MiddlewareManager.instance = MiddlewareManager.getInstance(context.applicationContext)
                    }
                }
            }
            return MiddlewareManager.instance!!
        }
    }
}
