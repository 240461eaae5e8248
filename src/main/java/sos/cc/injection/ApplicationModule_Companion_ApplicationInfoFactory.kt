/*
 * Provides the context's ApplicationInfo, whose flags the interactive ADB client provider checks
 * to turn on message logging.
 */
package sos.cc.injection

import android.content.Context
import android.content.pm.ApplicationInfo
import dagger.internal.Provider

abstract class ApplicationModule_Companion_ApplicationInfoFactory : Provider<ApplicationInfo> {

    companion object {
        @JvmStatic
        fun provideApplicationInfo(context: Context): ApplicationInfo = context.applicationInfo
    }
}
