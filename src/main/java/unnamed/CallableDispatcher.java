/*
 * Callable whose kind picks a task for the target: 0 runs the application startup task and 1 the
 * warmup task, both on a SosApplication, while any other kind passes the target to
 * DefaultHeartBeatController.a. IOException and JSONException from the task reach whoever calls
 * call().
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import sos.cc.SosApplication;

public final class CallableDispatcher implements Callable {
    public final int kind;
    public final Object target;

    public CallableDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        SosApplication sosApplication;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The target must match the kind; a mismatched object fails here with
                // ClassCastException.
                sosApplication = (SosApplication) obj;
                return SosApplication.runStartupTask(sosApplication);
            case 1:
                sosApplication = (SosApplication) obj;
                return SosApplication.runWarmupTask(sosApplication);
            default:
                return DefaultHeartBeatController.a((DefaultHeartBeatController) obj);
        }
    }
}
