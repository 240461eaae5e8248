/*
 * Provides the system AppOpsManager by looking up the app ops service on the given context and
 * casting the result.
 */
package sos.cc.injection

import android.app.AppOpsManager
import android.content.Context
import dagger.internal.Provider

abstract class AndroidModule_AppOpsManagerFactory : Provider<AppOpsManager> {

    companion object {
        @JvmStatic
        fun provideAppOpsManager(context: Context): AppOpsManager =
            context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    }
}
