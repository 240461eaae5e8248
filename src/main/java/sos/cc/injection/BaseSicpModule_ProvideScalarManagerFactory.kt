/*
 * Returns the one ScalarManager kept in ScalarManager.instance and creates it on the first call.
 * The check outside the lock skips locking once the instance exists.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Provider
import io.torronix.vendor.tpv.scalar.ScalarManager

abstract class BaseSicpModule_ProvideScalarManagerFactory : Provider<ScalarManager> {

    companion object {
        @JvmStatic
        fun provideScalarManager(context: Context): ScalarManager {
            val companion = ScalarManager.Companion
            // Double-checked creation of the shared instance.
            if (ScalarManager.instance == null) {
                synchronized(companion) {
                    // Checked again under the lock, because another thread may have created the
                    // instance while this one waited.
                    if (ScalarManager.instance == null) {
                        ScalarManager.instance = ScalarManager(context.applicationContext)
                    }
                }
            }
            return ScalarManager.instance!!
        }
    }
}
