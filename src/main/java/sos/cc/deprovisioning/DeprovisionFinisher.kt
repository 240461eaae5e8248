package sos.cc.deprovisioning

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import sos.cc.app.AndroidComponentManager
import timber.log.Timber

class DeprovisionFinisher(context: Context) {

    /**
     * Keeps the application context rather than the one passed in, so a short-lived Activity is
     * not retained.
     */
    private val appContext: Context = context.applicationContext
    val context: Context get() = appContext
    internal val componentManager: AndroidComponentManager = with(appContext.applicationContext) {
        AndroidComponentManager(
            this,
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager,
            packageManager,
            packageName
        )
    }

    /**
     * Stops this app's running main-process services, so none brings the app back up mid-wipe. A
     * service that fails to stop is logged, and the rest are still stopped.
     */
    fun stopServices() {
        Timber.d("Stopping services...")
        @Suppress("DEPRECATION")
        val running = (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Int.MAX_VALUE)
        running.asSequence()
            .map { it.service }
            .filter { it in componentManager.mainServices }
            .forEach { componentName ->
                try {
                    appContext.stopService(Intent().setComponent(componentName))
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to stop service: " + componentName.toShortString())
                }
            }
    }
}
