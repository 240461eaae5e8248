/*
 * Declares checking and setting an app-op mode for a uid and package, with the AppOpsManager
 * passed in on every call.
 */
package sos.extra.android.hidden.app;

import android.app.AppOpsManager;

interface AppOpsManagerDelegate {
    public int checkOperation(AppOpsManager appOpsManager, String op, int uid, String packageName);

    public void setMode(AppOpsManager appOpsManager, String op, int uid, String packageName, int mode);
}
