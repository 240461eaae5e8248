/*
 * Runs inside the transport runtime's synchronization guard to record one more attempt for a batch
 * of events and then push back the transport's next time. For a non-empty batch it increments
 * num_attempts for those ids, reports per-transport counts of events at 16 or more attempts, and
 * deletes them, all in one SQLite transaction. It then passes the clock's current time plus
 * delayMillis to the store with the transport context.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class AttemptCountingCriticalSection
        implements SynchronizationGuard.CriticalSection {

    public final Uploader uploader;
    public final Iterable eventIds;
    public final TransportContext transportContext;
    public final long delayMillis;

    public AttemptCountingCriticalSection(Uploader uploader, Iterable iterable, TransportContext transportContext, long j) {
        this.uploader = uploader;
        this.eventIds = iterable;
        this.transportContext = transportContext;
        this.delayMillis = j;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        EventStore eventStore = this.uploader.eventStore;
        Iterable eventIds = this.eventIds;
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) eventStore;
        // With no ids the database step is skipped entirely, but the next-time update below still
        // runs.
        if (eventIds.iterator().hasNext()) {
            String str = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ";
            String idList = SQLiteEventStore.x(eventIds);
            SQLiteDatabase database = sQLiteEventStore.e();
            // Increment, count and delete share one transaction, so the counts reported match the
            // rows removed. endTransaction in finally rolls everything back if a statement throws
            // before setTransactionSuccessful.
            database.beginTransaction();
            try {
                database.compileStatement(str + idList).execute();
                // Events that reached 16 attempts are counted per transport name and handed to the
                // store's callback before the delete removes them.
                SQLiteEventStore.A(
                        database.rawQuery(
                                "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null),
                        new com.google.android.datatransport.runtime
                                .scheduling.persistence.f(
                                1,
                                sQLiteEventStore));
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        EventStore eventStore2 = this.uploader.eventStore;
        // Example: a clock reading of 1,000 with delayMillis 30,000 gives 31,000, which is passed
        // to the store with the transport context.
        long nextTime = this.uploader.g.a() + this.delayMillis;
        SQLiteEventStore sQLiteEventStore2 = (SQLiteEventStore) eventStore2;
        sQLiteEventStore2.n(new com.google.android.datatransport.runtime.scheduling.persistence.e(nextTime, this.transportContext));
        return null;
    }
}
