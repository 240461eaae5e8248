/*
 * One class with two unrelated jobs, chosen by the constructor used. Built from an uploader,
 * transport context and offset, it is a critical section that adds the offset to the uploader's
 * clock. It then passes the result with the context to the SQLite event store. Built from a
 * session id, timestamp and static session data, it is a deferred handler that passes those values
 * to the native crash component once the provider is available.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class UploadOrNativeSessionCriticalSection
        implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {

    /**
     * first and second hold either uploader and transport context or session id and session data.
     * Calling the method that does not match the constructor used fails with ClassCastException.
     */
    public final Object first;
    /**
     * An offset added to the clock on the upload path; the session timestamp on the native path.
     */
    public final long time;
    public final Object second;

    public UploadOrNativeSessionCriticalSection(
            Uploader uploader,
            TransportContext transportContext,
            long j) {
        this.first = uploader;
        this.second = transportContext;
        this.time = j;
    }

    public UploadOrNativeSessionCriticalSection(
            String id,
            long timestamp,
            StaticSessionData staticSessionData) {
        this.first = id;
        this.time = timestamp;
        this.second = staticSessionData;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        String str = (String) this.first;
        long j = this.time;
        StaticSessionData staticSessionData = (StaticSessionData) this.second;
        ((CrashlyticsNativeComponentDeferredProxy)
                        ((CrashlyticsNativeComponent) provider.get()))
                .d(str, j, staticSessionData);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        EventStore eventStore = uploader.eventStore;
        // Example: time 5,000 with a clock reading of 100,000 gives 105,000.
        long nextTime = this.time + uploader.g.a();
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) eventStore;
        sQLiteEventStore.n(
                new com.google.android.datatransport.runtime
                        .scheduling.persistence
                        .e(
                        nextTime,
                        transportContext));
        return null;
    }
}
