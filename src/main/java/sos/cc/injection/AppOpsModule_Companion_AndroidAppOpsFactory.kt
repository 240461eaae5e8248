/*
 * Builds AndroidAppOps from the context and an AppOpsManager looked up directly from that context,
 * instead of taking the AppOpsManager binding as a parameter.
 */
package sos.cc.injection

import android.app.AppOpsManager
import android.content.Context
import dagger.internal.Provider
import sos.extra.appops.AndroidAppOps

abstract class AppOpsModule_Companion_AndroidAppOpsFactory : Provider<AndroidAppOps> {

    companion object {
        @JvmStatic
        fun provideAndroidAppOps(context: Context): AndroidAppOps {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            return AndroidAppOps(context, manager)
        }
    }
}
