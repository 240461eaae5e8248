/*
 * Lifecycle observer that logs each event it receives for a SosService, together with the owner's
 * state at that moment, at warning level through the service's tree.
 */
package unnamed;

import android.util.Log;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import sos.cc.SosService;

import timber.log.Tree;

public final class ServiceLifecycleObserver implements LifecycleEventObserver {
    public final SosService service;

    public ServiceLifecycleObserver(SosService sosService) {
        this.service = sosService;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        SosService.Companion companion = SosService.Companion;
        Tree tree = this.service.getTree();
        // The check skips reading the state and building the string when warnings are not logged;
        // for example, ON_START with state STARTED logs "lifecycle#onStateChanged(ON_START) =>
        // STARTED".
        if (tree.isLoggable(Log.WARN, null)) {
            Lifecycle.State state = source.getLifecycle().getCurrentState();
            tree.rawLog(Log.WARN, null, null, "lifecycle#onStateChanged(" + event + ") => " + state);
        }
    }
}
