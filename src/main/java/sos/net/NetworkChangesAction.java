/*
 * Holds the undo step for a connectivity callback: invoke unregisters the stored callback from the
 * stored LollipopNetworkChecker and returns Unit. This lets it be passed wherever a no-argument
 * Kotlin function is expected.
 */
package sos.net;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkChangesAction implements Function0 {
    public final LollipopNetworkChecker networkChecker;
    public final LollipopNetworkChecker$observeNetworkChanges$1$callback$1 callback;

    public NetworkChangesAction(LollipopNetworkChecker networkChecker, LollipopNetworkChecker$observeNetworkChanges$1$callback$1 callback) {
        this.networkChecker = networkChecker;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        LollipopNetworkChecker$observeNetworkChanges$1.unregisterCallback(networkChecker, callback);
        return Unit.INSTANCE;
    }
}
