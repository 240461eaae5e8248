/*
 * Runs as a SynchronizationGuard critical section for one transport context, against the
 * SQLiteEventStore held in the uploader's field c. Kind 0 reports whether that context has any
 * stored event. Every other kind loads the context's events through the store's n method and
 * returns them as an Iterable.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventStoreCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final TransportContext transportContext;
    public final Uploader uploader;

    public EventStoreCriticalSection(Uploader uploader, TransportContext transportContext, int i) {
        this.kind = i;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object c() {
        switch (this.kind) {
            // Uses its own transaction so that the id lookup and the events query see one database
            // state.
            case 0:
                SQLiteEventStore eventStore = (SQLiteEventStore) this.uploader.c;
                SQLiteDatabase database = eventStore.e();
                database.beginTransaction();
                try {
                    // Whether any event is stored for this transport context.
                    Boolean bool;
                    Long contextId = SQLiteEventStore.l(database, this.transportContext);
                    // When l finds no id, false is returned without running the events query.
                    if (contextId == null) {
                        bool = Boolean.FALSE;
                    } else {
                        // LIMIT 1 stops at the first matching row, so the cost does not grow with
                        // the number of stored events.
                        bool = (Boolean) SQLiteEventStore.A(eventStore.e().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), new com.google.android.datatransport.runtime.scheduling.persistence.a(2));
                    }
                    // Without this call, endTransaction rolls the transaction back; the call is
                    // reached only when the lookup and the query did not throw.
                    database.setTransactionSuccessful();
                    bool.getClass();
                    return bool;
                } finally {
                    // Runs on success and on exceptions alike, so the transaction never stays
                    // open.
                    database.endTransaction();
                }
            default:
                SQLiteEventStore eventStore2 = (SQLiteEventStore) this.uploader.c;
                eventStore2.getClass();
                // The result comes from the store's n with a d built for this context, cast to
                // Iterable.
                return (Iterable) eventStore2.n(new com.google.android.datatransport.runtime.scheduling.persistence.d(eventStore2, this.transportContext));
        }
    }
}
