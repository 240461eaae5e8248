/*
 * Gives out an IntentSender whose result can be awaited by blocking. The constructor registers a
 * private receiver and builds an explicit intent that only that receiver matches. getIntentSender
 * wraps the intent in a broadcast PendingIntent. When it fires, the receiver queues a Result and
 * getResult takes it. Use it in this order: construct, pass on the sender, wait in getResult or
 * receive, then close to cancel the PendingIntent and unregister.
 */
package sos.extra.localintentreceiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.util.concurrent.LinkedBlockingQueue;

import sos.extra.broadcastreceiver.ktx.BroadcastReceivers;

public final class BroadcastIntentReceiver implements LocalIntentReceiver {

    public final Context context;

    public final BroadcastIntentReceiver$special$$inlined$create$1 receiver;

    public final LinkedBlockingQueue resultQueue;

    public final Intent intent;

    public BroadcastIntentReceiver(Context context) {
        context.getClass();
        this.context = context;
        // Capacity one, so at most one undelivered Result is held and later ones are dropped until
        // it is taken.
        this.resultQueue = new LinkedBlockingQueue(1);
        this.receiver = new BroadcastIntentReceiver$special$$inlined$create$1(this);
        StringBuilder sb = new StringBuilder("broadcast:");
        // The hash code makes the data URI unique to this instance; for a hash of 12345 the URI is
        // broadcast:12345.
        sb.append(hashCode());
        Uri parse = Uri.parse(sb.toString());
        IntentFilter intentFilterNewInstance = new IntentFilter("io.torronix.extra.localintentreceiver.ACTION");
        intentFilterNewInstance.addDataScheme("broadcast");
        // The 0 is PatternMatcher.PATTERN_LITERAL, so the filter accepts only this exact
        // scheme-specific part, such as 12345, and ignores broadcasts meant for other instances.
        intentFilterNewInstance.addDataSchemeSpecificPart(String.valueOf(hashCode()), 0);
        Intent dataAndType = new Intent("io.torronix.extra.localintentreceiver.ACTION").setPackage(context.getPackageName()).setData(parse);
        dataAndType.getClass();
        this.intent = dataAndType;
        // The receiver runs on the background handler, so delivery does not depend on the thread
        // that waits in getResult, unless that thread is the handler's own. RECEIVER_NOT_EXPORTED
        // keeps out broadcasts from other apps, while the app's own PendingIntent still gets
        // through.
        ContextCompat.registerReceiver(context, this.receiver, intentFilterNewInstance, null,
                (Handler) BackgroundThread.secondaryHandler.getValue(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override // sos.extra.localintentreceiver.LocalIntentReceiver
    public final IntentSender getIntentSender() {
        // FLAG_MUTABLE lets whoever fires the sender fill in extras on the intent. The
        // per-instance data URI keeps request code 0 from colliding with other instances.
        PendingIntent breadcastIntentSender = PendingIntent.getBroadcast(this.context, 0, this.intent, PendingIntent.FLAG_MUTABLE);
        breadcastIntentSender.getClass();
        IntentSender intentSender = breadcastIntentSender.getIntentSender();
        intentSender.getClass();
        return intentSender;
    }

    @Override // sos.extra.localintentreceiver.LocalIntentReceiver
    public final void close() {
        // FLAG_NO_CREATE returns null when getIntentSender was never called, so close does not
        // create a PendingIntent just to cancel it.
        PendingIntent breadcastIntentSender = PendingIntent.getBroadcast(this.context, 0, this.intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (breadcastIntentSender != null) {
            breadcastIntentSender.cancel();
        }
        BroadcastReceivers.unregister(this.receiver, this.context);
    }

    @Override // sos.extra.localintentreceiver.LocalIntentReceiver
    public final LocalIntentReceiver.Result receive() {
        return getResult();
    }

    public final LocalIntentReceiver.Result getResult() {
        try {
            // take blocks with no timeout until the receiver queues a Result, and an interrupt is
            // rethrown unchecked.
            Object objTake = this.resultQueue.take();
            objTake.getClass();
            return (LocalIntentReceiver.Result) objTake;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With generics erased the cast does nothing at run time, so any Throwable, including
        // InterruptedException, escapes without a throws clause.
        throw (T) thrown;
    }
}
