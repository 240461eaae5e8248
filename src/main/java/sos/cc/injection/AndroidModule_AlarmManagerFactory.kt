/*
 * Provides the system AlarmManager by looking up the alarm service on the given context and
 * casting the result.
 */
package sos.cc.injection

import android.app.AlarmManager
import android.content.Context
import dagger.internal.Provider

abstract class AndroidModule_AlarmManagerFactory : Provider<AlarmManager> {

    companion object {
        @JvmStatic
        fun provideAlarmManager(context: Context): AlarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }
}
