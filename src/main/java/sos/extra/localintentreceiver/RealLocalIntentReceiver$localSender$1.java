/*
 * The in-process sender belonging to RealLocalIntentReceiver. Each send puts its result code and
 * intent into that receiver's queue as a Result.
 */
package sos.extra.localintentreceiver;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import sos.extra.localintentsender.LocalIntentSender;

import unnamed.SessionComponentAdapter;

public final class RealLocalIntentReceiver$localSender$1 extends LocalIntentSender {

    public final RealLocalIntentReceiver receiver;

    public RealLocalIntentReceiver$localSender$1(RealLocalIntentReceiver realLocalIntentReceiver) {
        this.receiver = realLocalIntentReceiver;
    }

    @Override // sos.extra.localintentsender.LocalIntentSender
    public final void send(int i, Intent intent) {
        try {
            // With a zero timeout the call never waits; when the queue's one slot is full, the new
            // Result is dropped.
            this.receiver.resultQueue.offer(new LocalIntentReceiver.Result(i, intent), 0L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            SessionComponentAdapter.throwRuntime(e);
        }
    }
}
