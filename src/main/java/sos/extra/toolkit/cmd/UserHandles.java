/*
 * Resolves the foreground user's ID from the activity manager, turning a binder RemoteException
 * into an unchecked RuntimeException for callers.
 */
package sos.extra.toolkit.cmd;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.os.RemoteException;

/*package*/ abstract class UserHandles {

    public static int getCurrentUserId() {
        IActivityManager iam = ActivityManagerNative.getDefault();
        try {
            return iam.getCurrentUser().id;
        } catch (RemoteException re) {
            throw new RuntimeException(re);
        }
    }

}
