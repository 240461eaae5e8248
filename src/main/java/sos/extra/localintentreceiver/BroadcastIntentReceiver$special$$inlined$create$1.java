/*
 * BroadcastReceiver that BroadcastIntentReceiver registers for itself; it turns each broadcast's
 * result code and intent into a Result for the owner's queue.
 */
package sos.extra.localintentreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import unnamed.SessionComponentAdapter;

public final class BroadcastIntentReceiver$special$$inlined$create$1 extends BroadcastReceiver {

    public final BroadcastIntentReceiver owner;

    public BroadcastIntentReceiver$special$$inlined$create$1(BroadcastIntentReceiver broadcastIntentReceiver) {
        this.owner = broadcastIntentReceiver;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        try {
            // offer with a zero timeout does not wait: if the single-slot queue already holds a
            // Result that nobody has taken, this one is dropped and the false return is ignored.
            this.owner.resultQueue.offer(new LocalIntentReceiver.Result(getResultCode(), intent), 0L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            SessionComponentAdapter.throwRuntime(e);
        }
    }
}
