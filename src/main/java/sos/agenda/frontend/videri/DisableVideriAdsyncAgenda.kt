/*
 * Disables the ad sync package through AppStateManager, but only when that package is installed.
 * canPerform checks for the package on the IO dispatcher and then lets
 * appStateManager.awaitState() decide. performInteractive does not show anything itself: it hands
 * this agenda to InteractiveAgendaGate.performSilently, which runs it without an interactive step.
 */
package sos.agenda.frontend.videri

import android.content.pm.PackageManager
import android.os.Bundle
import dev.zacsweers.metro.Inject
import io.torronix.cc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.InteractiveAgendaGate
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.appstate.AppStateManager
import unnamed.SignatureUtils

/**
 * Disables the Videri ad sync application.
 */
@Inject
class DisableVideriAdsyncAgenda(
    private val packageManager: PackageManager,
    private val appStateManager: AppStateManager,
) : SilentInteractiveAgenda {

    override val priority: Long
        get() = SignatureUtils.defaultTimeout()

    override val contract = FalseActivityResultContract

    /**
     * The loading text comes from a string resource, resolved through the activity that shows it.
     */
    override fun getLoadingMessage(activity: InteractiveSetupActivity) = activity.getString(R.string.agenda_message_loading_content)

    override suspend fun perform(input: Bundle): Boolean {
        appStateManager.disableApp(VIDERI_ADSYNC_PACKAGE)
        return true
    }

    /**
     * The input bundle is ignored, and Bundle.EMPTY is passed on in its place.
     */
    override suspend fun performInteractive(input: Bundle) = InteractiveAgendaGate.performSilently(this, Bundle.EMPTY)

    override suspend fun canPerform(input: Bundle): Boolean {
        val hasAdSync = withContext(Dispatchers.IO) {
            // getPackageInfo throws when the package is not installed, so any failure here counts
            // as the package being absent.
            runCatching {
                packageManager.getPackageInfo(VIDERI_ADSYNC_PACKAGE, 0)
            }.isSuccess
        }
        if (!hasAdSync) return false

        // Being installed is not enough, because the final answer is whatever awaitState returns.
        return appStateManager.awaitState()
    }

    companion object {
        private const val VIDERI_ADSYNC_PACKAGE = "com.videri.adsync"
    }

}
