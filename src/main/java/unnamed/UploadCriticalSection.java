/*
 * Critical section that reschedules a transport context's upload for the next attempt; UploadTask
 * runs it under the event store's guard when no network is connected.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int attemptNumber;
    public final TransportContext transportContext;
    public final Uploader uploader;

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, int attemptNumber) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Attempt n is scheduled as n + 1, so attempt 2 queues attempt 3; null is returned because
        // the section yields no value.
        this.uploader.workScheduler.schedule(this.transportContext, this.attemptNumber + 1);
        return null;
    }
}
