/*
 * Agenda step that asks the invoker to install all bundled apps. It is eligible only when
 * invoker.packageInstaller() returns true, and it uses the same device-management message as the
 * DM platform step.
 */
package sos.agenda.cc.dm

import android.os.Bundle
import io.torronix.cc.R

import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

class InstallBundledAppsAgenda(
    private val invoker: DmInstallerInvoker
) : SilentInteractiveAgenda {

    override suspend fun isEligible(args: Bundle?)
        = invoker.packageInstaller()

    override suspend fun perform(args: Bundle?): Boolean {
        invoker.ensureAllBundledAppsInstalled()
        // Success is reported once the call returns; an exception from the invoker propagates to
        // the caller.
        return true
    }

    override fun describe(activity: InteractiveSetupActivity)
        = activity.getString(R.string.agenda_message_installing_device_management)
}
