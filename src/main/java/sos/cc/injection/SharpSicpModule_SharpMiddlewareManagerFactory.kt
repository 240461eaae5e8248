/*
 * Returns the single SharpMiddlewareManager kept in its companion's instance field, creating it on
 * the first call. Later calls return the stored instance whatever context they pass.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Provider
import io.torronix.cc.vendor.sharp.middleware.SharpMiddlewareManager

abstract class SharpSicpModule_SharpMiddlewareManagerFactory : Provider<SharpMiddlewareManager> {
  companion object {
    @JvmStatic
    fun sharpMiddlewareManager(context: Context): SharpMiddlewareManager {
      val companion = SharpMiddlewareManager.Companion
      // Double-checked creation of the shared instance
      if (SharpMiddlewareManager.instance == null) {
        // Locking on the companion and checking again inside keeps two threads from each creating
        // an instance.
        synchronized(companion) {
          if (SharpMiddlewareManager.instance == null) {
            // The application context is stored instead of the caller's, so an Activity passed in
            // is not kept alive.
            val applicationContext = context.applicationContext
            SharpMiddlewareManager.instance = SharpMiddlewareManager(applicationContext)
          }
        }
      }
      return SharpMiddlewareManager.instance!!
    }
  }
}
