package sos.cc.deprovisioning

import android.app.ActivityManager
import android.content.Context
import sos.cc.app.AndroidComponentManager

class DeprovisionFinisher(context: Context) {

    /**
     * Keeps the application context rather than the one passed in, so a short-lived Activity is
     * not retained.
     */
    private val appContext: Context = context.applicationContext
    private val componentManager: AndroidComponentManager = with(appContext.applicationContext) {
        AndroidComponentManager(
            this,
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager,
            packageManager,
            packageName
        )
    }
}
