/*
 * Handles a click in the troubleshooting dialog in one of two ways, chosen by action. Action 0
 * emits a status event on the socket handler behind the view model's proxy and marks it paused.
 * Any other value asks the app controller to restart the application. Both branches then dismiss
 * the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.view.View

import sos.cc.ui.troubleshooting.DefaultSocketHandlerProxy
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.platform.socket.handler.SocketHandler2

class TroubleshootingClickListener2(
    val fragment: TroubleshootingDialogFragment,
    val dialog: Dialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val targetDialog = dialog
        val frag = fragment
        when (action) {
            0 -> {
                val vm = frag.getViewModel()
                // Each cast throws ClassCastException if the proxy is not a
                // DefaultSocketHandlerProxy or its handler is not a SocketHandler2.
                val proxy = vm.socketHandlerProxy as DefaultSocketHandlerProxy
                val handler = proxy.socketHandler
                val socketHandler = handler as SocketHandler2
                val statusEvents = socketHandler.statusEvents
                statusEvents.tryEmit(Unit)
                socketHandler.paused.value = true
                targetDialog.dismiss()
                return
            }
            else -> {
                val viewModel = frag.getViewModel()
                viewModel.appController.restartApplication(true)

                targetDialog.dismiss()
                return
            }
        }
    }
}
