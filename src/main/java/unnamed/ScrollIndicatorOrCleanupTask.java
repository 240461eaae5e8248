/*
 * Holds two untyped values whose meaning depends on variant and on which interface is called. As a
 * critical section, variant 0 deletes the given event ids from the uploader's SQLite event store.
 * Any other variant records each map entry as dropped events with reason INVALID_PAYLOD in the
 * client health metrics store. As a NestedScrollView scroll listener, it treats both values as
 * views for a scroll-indicator update.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewScrollIndicatorsCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ScrollIndicatorOrCleanupTask
        implements SynchronizationGuard.CriticalSection, NestedScrollView.OnScrollChangeListener {

    /**
     * Only execute switches on this; the scroll callback ignores it.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    public ScrollIndicatorOrCleanupTask(Object obj, int i, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        switch (variant) {
            case 0:
                Uploader uploader = (Uploader) this.first;
                Iterable iterable = (Iterable) this.second;
                EventStore eventStore = uploader.eventStore;
                SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) eventStore;
                // An empty id collection skips the delete, which otherwise runs as a single
                // statement without an explicit transaction.
                if (iterable.iterator().hasNext()) {
                    String concat = "DELETE FROM events WHERE _id in ".concat(SQLiteEventStore.x(iterable));
                    sQLiteEventStore.e().compileStatement(concat).execute();
                    break;
                }
                break;
            default:
                Uploader uploader2 = (Uploader) this.first;
                // Each entry pairs a String key with an Integer count. The count is widened to
                // long and recorded once per key, so an empty map records nothing.
                Map map = (HashMap) this.second;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    ClientHealthMetricsStore metricsStore = uploader2.clientHealthMetricsStore;
                    int intValue = ((Integer) entry.getValue()).intValue();
                    long j = intValue;
                    // INVALID_PAYLOD is the library's own spelling of this enum constant.
                    LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    String str = (String) entry.getKey();
                    ((SQLiteEventStore) metricsStore).recordLogEventDropped(j, reason, str);
                }
                return null;
        }
        // Both execute branches yield null, so the guard's caller gets no result.
        return null;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void a(NestedScrollView nestedScrollView) {
        // Both stored values must be Views here, or these casts throw ClassCastException.
        ViewScrollIndicatorsCompat.a(nestedScrollView, (View) this.first, (View) this.second);
    }
}
