/*
 * Returns the single SharpSdkServiceManager kept in its companion's instance field, creating it on
 * the first call. Any later context argument is ignored once the instance exists.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Provider
import io.torronix.cc.vendor.sharp.sdkservice.SharpSdkServiceManager

abstract class SharpSicpModule_SharpSdkServiceManagerFactory : Provider<SharpSdkServiceManager> {
  companion object {
    @JvmStatic
    fun sharpSdkServiceManager(context: Context): SharpSdkServiceManager {
      val companion = SharpSdkServiceManager.Companion
      // Double-checked creation of the shared instance
      if (SharpSdkServiceManager.instance == null) {
        // The second null check under the companion lock stops a racing thread from replacing an
        // instance that was just created.
        synchronized(companion) {
          if (SharpSdkServiceManager.instance == null) {
            // The instance outlives any caller, so it holds the application context rather than
            // the context passed in.
            val applicationContext = context.applicationContext
            SharpSdkServiceManager.instance = SharpSdkServiceManager(applicationContext)
          }
        }
      }
      return SharpSdkServiceManager.instance!!
    }
  }
}
