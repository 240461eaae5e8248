/*
 * Listens for a main-menu broadcast and, while kiosk mode is enabled, starts this app's own
 * launcher activity so it comes back to the front. performAsync attaches the listener to the scope
 * it is given and returns at once, so the listener lasts as long as that scope. perform and
 * canPerform both pass CancelledScope to performAsync and stopOngoing, and stopOngoing reports
 * only whether the given scope is still active.
 */
package sos.agenda.frontend.philips

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import sos.agenda.unattended.OngoingAgenda
import sos.control.kiosk.KioskManager
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.CancelledScope
import unnamed.SignatureUtils

@Inject
class PhilipsMainMenuAgenda(
    private val context: Context,
    private val packageManager: PackageManager,
    private val kioskManager: KioskManager,
) : OngoingAgenda {

    override suspend fun perform(input: Bundle): Boolean {
        performAsync(CancelledScope)
        return true
    }

    override suspend fun canPerform(input: Bundle) = stopOngoing(CancelledScope)

    override val priority: Long
        get() = SignatureUtils.defaultTimeout().inWholeMilliseconds

    override suspend fun performAsync(scope: CoroutineScope): Boolean {
        // Brings the app back to front when the main menu is opened while kiosk mode is on.
        context.broadcastFlow("com.tpv.app.tpvmenu.TPV_SHOW_MAIN_MENU", Context.RECEIVER_EXPORTED, BackgroundThread.handler)
            .onEach {
                // Each broadcast first waits 500 ms, so the kiosk mode is read after that pause
                // rather than at the instant the broadcast arrives.
                delay(500)
                val kioskSetting = kioskManager.currentMode()
                if (kioskSetting.enabled) {
                    val code = context.packageName
                    val launchIntent = packageManager.getLaunchIntentForPackage(code)!!
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // plain Context rather than an Activity.
                    context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            .launchIn(scope)
        return true
    }

    override suspend fun stopOngoing(scope: CoroutineScope) = scope.isActive

}
