/*
 * Handles the two buttons of the troubleshooting dialog, chosen by id, and dismisses the dialog
 * after either action. Id 0 goes through the fragment's view model to the socket handler behind
 * its proxy, emits an event on that handler's shared flow and then marks it authenticated. Any
 * other id asks the app controller to restart the application.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlowImpl;

import sos.cc.ui.troubleshooting.DefaultSocketHandlerProxy;
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment;
import sos.platform.socket.handler.SocketHandler2;

public final class TroubleshootingClickListener implements View.OnClickListener {
    public final int id;
    public final TroubleshootingDialogFragment fragment;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        TroubleshootingDialogFragment fragment = this.fragment;
        switch (this.id) {
            case 0:
                // The proxy's delegate must be a SocketHandler2; any other delegate type fails
                // here with ClassCastException before anything is emitted.
                SocketHandler2 socketHandler2 = (SocketHandler2) ((DefaultSocketHandlerProxy) fragment.getViewModel().socketHandlerProxy).delegate;
                SharedFlowImpl eventFlow = socketHandler2.eventFlow;
                eventFlow.h(Unit.INSTANCE);
                socketHandler2.authenticated.setValue(Boolean.TRUE);
                // Dismissal comes after the action, so an exception thrown above leaves the dialog
                // open.
                dialog.dismiss();
                return;
            default:
                // The true argument is passed to restartApplication unchanged.
                fragment.getViewModel().appController.restartApplication(true);
                dialog.dismiss();
                return;
        }
    }

    public TroubleshootingClickListener(TroubleshootingDialogFragment troubleshootingDialogFragment, Dialog dialog, int i2) {
        this.id = i2;
        this.fragment = troubleshootingDialogFragment;
        this.dialog = dialog;
    }
}
