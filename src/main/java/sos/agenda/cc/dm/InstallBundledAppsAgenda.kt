package sos.agenda.cc.dm

import io.torronix.cc.R

import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

class InstallBundledAppsAgenda(
    private val invoker: DmInstallerInvoker
) : SilentInteractiveAgenda {
    override val activityResultContract
        get() = FalseActivityResultContract

    /**
     * Same invoker.packageInstaller() gate as EnsureDmPlatformAccessAgenda uses.
     */
    override suspend fun shouldPerform()
        = invoker.packageInstaller()

    /**
     * Every bundled app is checked on each run, not only missing ones.
     */
    override suspend fun perform() {
        invoker.ensureAllBundledAppsInstalled()
    }

    override fun describe(activity: InteractiveSetupActivity)
        = activity.getString(R.string.agenda_message_installing_device_management)
}
