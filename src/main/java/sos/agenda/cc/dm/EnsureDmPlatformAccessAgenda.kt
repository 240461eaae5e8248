package sos.agenda.cc.dm

import android.content.Intent

import io.torronix.cc.R

import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity

import timber.log.Timber

class EnsureDmPlatformAccessAgenda(
    private val invoker: DmInstallerInvoker
) : UnattendedAgenda, InteractiveAgenda {
    override val activityResultContract = SimpleActivityResultContract {
        Intent().setComponent(invoker.component)
    }

    /**
     * Any silent failure, or a skip because shouldPerform() is false, sets err. Whitelisting needs
     * interaction regardless of err; otherwise interaction follows a skip or failure only when the
     * DM platform can be updated.
     */
    override suspend fun shouldPerformInteractively(): Boolean {
        var err = false
        try {
            if (shouldPerform()) {
                perform()
            } else err = true
        } catch (e: Exception) {
            Timber.e(e, "Silent DM installation failed.")
            err = true
        }
        return when {
            invoker.shouldWhitelistThisApp() -> true
            err -> invoker.canUpdateDmPlatform()
            else -> false
        }
    }

    override suspend fun perform() {
        // Returns quietly when no update is possible, so callers see no error.
        if (!invoker.canUpdateDmPlatform())
            return
        invoker.installLatestDmPlatform(false)
    }

    override suspend fun shouldPerform()
        = invoker.packageInstaller()

    override fun describe(activity: InteractiveSetupActivity)
        = activity.getString(R.string.agenda_message_installing_device_management)
}
