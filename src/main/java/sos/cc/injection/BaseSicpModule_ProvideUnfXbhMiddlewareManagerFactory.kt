/*
 * Returns the one UnfXbhMiddlewareManager kept in its instance field and creates it on the first
 * call, locking on the companion object only while that field is still null.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Provider
import io.torronix.cc.vendor.xbh.middleware.unf.UnfXbhMiddlewareManager

abstract class BaseSicpModule_ProvideUnfXbhMiddlewareManagerFactory : Provider<UnfXbhMiddlewareManager> {

    companion object {
        @JvmStatic
        fun provideUnfXbhMiddlewareManager(context: Context): UnfXbhMiddlewareManager {
            val companion = UnfXbhMiddlewareManager.Companion
            // Double-checked creation of the shared instance.
            if (UnfXbhMiddlewareManager.instance == null) {
                synchronized(companion) {
                    if (UnfXbhMiddlewareManager.instance == null) {
                        // Built from the application context, so the shared instance never holds
                        // on to a shorter-lived context that the caller passed in.
                        UnfXbhMiddlewareManager.instance = UnfXbhMiddlewareManager(context.applicationContext)
                    }
                }
            }
            return UnfXbhMiddlewareManager.instance!!
        }
    }
}
