/*
 * When an alert dialog is shown, disables its positive button if this app is the device owner and
 * enables it otherwise.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;

public final class DeviceOwnerDialogListener
        implements DialogInterface.OnShowListener {

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Only an AlertDialog may be passed; any other dialog type fails this cast.
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Context context = alertDialog.getContext();
        Object systemService = context.getSystemService("device_policy");
        boolean isDeviceOwnerApp =
                ((DevicePolicyManager) systemService)
                        .isDeviceOwnerApp(context.getPackageName());
        // -1 is the platform's positive-button id; the check repeats on every show, so the state
        // follows device-owner changes between shows.
        alertDialog.getButton(-1).setEnabled(!isDeviceOwnerApp);
    }
}
