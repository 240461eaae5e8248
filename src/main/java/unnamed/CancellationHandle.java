/*
 * DisposableHandle that undoes a registration in one of two ways, picked by kind. Kind 0 withdraws
 * a Runnable through the HandlerContext's q. Any other kind detaches a listener function from the
 * MulticastFileObserver mapped to a file path, and stops that observer once no listeners remain.
 */
package unnamed;

import androidx.datastore.core.MulticastFileObserver;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class CancellationHandle implements DisposableHandle {
    public final int kind;
    public final Object owner;
    public final Object callback;

    public CancellationHandle(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.callback = obj2;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((HandlerContext) this.owner).q.removeCallbacks((Runnable) this.callback);
                return;
            default:
                String observedFilePath = (String) this.owner;
                Function1 listener = (Function1) this.callback;
                // Holding MulticastFileObserver.b makes the lookup, removal and emptiness check
                // one step with respect to other code that locks b.
                synchronized (MulticastFileObserver.b) {
                    LinkedHashMap linkedHashMap = MulticastFileObserver.c;
                    MulticastFileObserver multicastFileObserver = (MulticastFileObserver) linkedHashMap.get(observedFilePath);
                    // With no observer mapped for the path, dispose does nothing.
                    if (multicastFileObserver != null) {
                        multicastFileObserver.a.remove(listener);
                        if (multicastFileObserver.a.isEmpty()) {
                            // The path is unmapped before stopWatching runs, so the map does not
                            // keep an observer that is stopped here.
                            linkedHashMap.remove(observedFilePath);
                            multicastFileObserver.stopWatching();
                        }
                    }
                }
                return;
        }
    }
}
