/*
 * An in-process LocalIntentReceiver with no broadcast and no registration. getIntentSender turns
 * localSender into an IntentSender through IntentSenderCompat. Results come back through that
 * sender's send into the single-slot queue, and getResult blocks until one is there.
 */
package sos.extra.localintentreceiver;

import android.content.IIntentSender;
import android.content.IntentSender;

import java.util.concurrent.LinkedBlockingQueue;

import sos.extra.localintentsender.IntentSenderCompat;

public final class RealLocalIntentReceiver implements LocalIntentReceiver {
    public final RealLocalIntentReceiver$localSender$1 localSender = new RealLocalIntentReceiver$localSender$1(this);
    /**
     * Capacity one: only the first Result sent before a take is kept.
     */
    public final LinkedBlockingQueue resultQueue = new LinkedBlockingQueue(1);

    @Override // sos.extra.localintentreceiver.LocalIntentReceiver
    public final IntentSender getIntentSender() {
        return IntentSenderCompat.toIntentSender((IIntentSender) this.localSender);
    }

    /**
     * Nothing was registered, so there is nothing to release.
     */
    @Override // sos.extra.localintentreceiver.LocalIntentReceiver
    public final void close() {
    }

    @Override // sos.extra.localintentreceiver.LocalIntentReceiver
    public final LocalIntentReceiver.Result getResult() {
        try {
            // Blocks with no timeout until localSender.send queues a Result; an
            // InterruptedException is rethrown unchecked.
            Object objTake = this.resultQueue.take();
            objTake.getClass();
            return (LocalIntentReceiver.Result) objTake;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
