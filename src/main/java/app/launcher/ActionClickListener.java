/*
 * Click handler that holds an owner and an item as plain Objects and casts both according to the
 * action code. Code 0 passes the AlertDialog to onCancel of a local update dialog, 1 starts a
 * partner widget's Intent from the app list activity, and any other code hands a resolved activity
 * to the adapter's onItemClick. If the stored objects do not match the action's types, the click
 * throws ClassCastException.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import sos.cc.ui.status.ResolvedActivityAdapter;
import sos.cc.ui.status.ResolvedActivityInfo;
import sos.cc.ui.update.local.LocalUpdateDialogFragment;
import sos.extra.launcher.applist.activity.AppEntryPointListActivity;
import sos.extra.launcher.applist.activity.partner.PartnerWidget;

public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int action;
    public final Object item;

    public ActionClickListener(Object obj, int i, Object obj2) {
        this.action = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Object obj2 = this.item;
        Object obj3 = this.owner;
        switch (this.action) {
            case 0:
                ((LocalUpdateDialogFragment) obj3).onCancel((AlertDialog) obj2);
                break;
            case 1:
                Intent intent = ((PartnerWidget) obj2).action;
                int requestCode = AppEntryPointListActivity.REQUEST_CODE;
                ((AppEntryPointListActivity) obj3).startActivitySafely(intent);
                break;
            default:
                ((ResolvedActivityAdapter) obj3).onItemClick.invoke((ResolvedActivityInfo) obj2);
                break;
        }
    }
}
