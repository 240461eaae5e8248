/*
 * One upload attempt for a transport context. It first runs CriticalSectionTask kind 10 on the
 * event store under the guard, then uploads if a network is connected, or otherwise reschedules
 * the next attempt under the same guard. The callback runs last in every case, through finally.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class UploadTask implements Runnable {
    public final int attemptNumber;
    public final Runnable callback;
    public final TransportContext transportContext;
    public final Uploader uploader;

    public UploadTask(Uploader uploader, TransportContext transportContext, int attemptNumber, Runnable callback) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Uploader uploader = this.uploader;
        TransportContext transportContext = this.transportContext;
        int i = this.attemptNumber;
        Runnable runnable = this.callback;
        SynchronizationGuard synchronizationGuard = uploader.guard;
        try {
            EventStore eventStore = uploader.eventStore;
            // A null event store throws NullPointerException here; it is not caught, but the
            // callback still runs.
            Objects.requireNonNull(eventStore);
            ((SQLiteEventStore) synchronizationGuard).runCriticalSection(new CriticalSectionTask(10, eventStore));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // offline.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                uploader.logAndUpdateState(transportContext, i);
            } else {
                ((SQLiteEventStore) synchronizationGuard).runCriticalSection(new UploadCriticalSection(uploader, transportContext, i));
            }
        } catch (SynchronizationException unused) {
            // If the guard cannot be taken, the next attempt is still scheduled, just outside any
            // critical section.
            uploader.workScheduler.schedule(transportContext, i + 1);
        } finally {
            runnable.run();
        }
    }
}
