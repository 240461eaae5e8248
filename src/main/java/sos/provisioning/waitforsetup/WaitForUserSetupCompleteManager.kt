/*
 * Switches the wait-for-setup machinery on and off by toggling the enabled state of a service and
 * a boot receiver, then starting or stopping the service. start enables the receiver before the
 * service and rolls everything back through stop if the service fails to launch; stop stops the
 * service first, then resets both components to their manifest defaults.
 */
package sos.provisioning.waitforsetup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import timber.log.Timber

class WaitForUserSetupCompleteManager(val context: Context) {

    val serviceComponent = ComponentName(context, WaitForUserSetupCompleteService::class.java)
    val receiverComponent = ComponentName(context, WaitForUserSetupCompleteReceiver::class.java)

    /**
     * A null argument maps to the default state, so the manifest value applies again; the write is
     * skipped when the current setting already matches.
     */
    fun setComponentEnabled(name: ComponentName, enabled: Boolean?) {
        val componentState = when (enabled) {
            true -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            false -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            null -> PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
        }

        val packageManager: PackageManager = context.packageManager

        if (componentState != packageManager.getComponentEnabledSetting(name)) {
            Timber.v { "$name => $enabled" }

            // DONT_KILL_APP keeps the app's process running while its own component state changes.
            packageManager.setComponentEnabledSetting(name, componentState, PackageManager.DONT_KILL_APP)
        }
    }

    fun start() {
        Timber.d { "starting..." }

        setComponentEnabled(receiverComponent, true)
        setComponentEnabled(serviceComponent, true)

        if (!WaitForUserSetupCompleteService.startService(context)) {
            Timber.e { "start failed" }

            stop()
        }
    }

    fun stop() {
        Timber.d { "stopping..." }

        context.stopService(Intent(context, WaitForUserSetupCompleteService::class.java))

        setComponentEnabled(serviceComponent, null)
        setComponentEnabled(receiverComponent, null)
    }
}
