/*
 * Defers one of three actions, picked by kind, to a later run(), using a target, an integer code
 * and an argument fixed at construction. Kinds 0 and 1 hand a result to an activity result
 * registry under the request code. Any other kind passes the code and argument to the target's
 * field b.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.profileinstaller.DeviceProfileWriter;

public final class ActivityResultRunnable implements Runnable {
    public final Object target;
    public final int code;
    public final Object argument;
    public final int kind;

    /**
     * Parameter order is target, code, argument, kind. Kind decides how run() casts target and
     * argument, so a mismatched pair throws ClassCastException only when run.
     */
    public ActivityResultRunnable(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.code = i;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.argument;
        int i2 = this.code;
        Object obj2 = this.target;
        switch (i) {
            // A synchronous contract result: its value is dispatched directly, without any launch.
            case 0:
                ((ComponentActivity$activityResultRegistry$1) obj2).dispatchResult(i2, ((ActivityResultContract.SynchronousResult) obj).getValue());
                return;
            // The argument is a SendIntentException. It is reported with result code 0,
            // Activity.RESULT_CANCELED, and an intent that carries the exception as an extra.
            case 1:
                ((ComponentActivity$activityResultRegistry$1) obj2).dispatchResult(i2, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) obj));
                return;
            default:
                ((DeviceProfileWriter) obj2).b.b(i2, obj);
                return;
        }
    }
}
