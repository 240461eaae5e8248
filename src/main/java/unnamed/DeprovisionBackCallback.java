/*
 * Back-invoked callback for the deprovisioning screen; it keeps no reference to the activity, and
 * onBackInvoked only reads DeprovisionActivity.Companion.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import sos.cc.deprovisioning.DeprovisionActivity;

public final class DeprovisionBackCallback implements OnBackInvokedCallback {
    public DeprovisionBackCallback(DeprovisionActivity deprovisionActivity) {
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        DeprovisionActivity.Companion companion = DeprovisionActivity.Companion;
    }
}
