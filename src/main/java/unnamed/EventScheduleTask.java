/*
 * Schedules one event as a Runnable. It looks up the transport backend by the context's backend
 * name, lets the backend decorate the event, and persists the decorated event through a
 * PersistEventSection run under the scheduler's synchronization guard. The callback is told the
 * outcome exactly once: null on success, or the exception that stopped the work.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

public final class EventScheduleTask implements Runnable {
   public final DefaultScheduler scheduler;
   public final TransportContext transportContext;
   public final TransportScheduleCallback callback;
   public final EventInternal event;

   public EventScheduleTask(
           DefaultScheduler defaultScheduler,
           TransportContext transportContext,
           TransportScheduleCallback callback,
           EventInternal event) {
      this.scheduler = defaultScheduler;
      this.transportContext = transportContext;
      this.callback = callback;
      this.event = event;
   }

   @Override
   public final void run() {
      TransportContext transportContext = this.transportContext;
      TransportScheduleCallback callback = this.callback;
      EventInternal event = this.event;
      DefaultScheduler scheduler = this.scheduler;
      Logger logger = DefaultScheduler.f;
      try {
         TransportBackend backend = scheduler.c.get(transportContext.getBackendName());
         // An unregistered backend name is reported to the callback as an IllegalArgumentException
         // instead of being thrown, and the early return skips decoration and persistence.
         if (backend == null) {
            String message = "Transport backend '" + transportContext.getBackendName() + "' is not registered";
            logger.warning(message);
            callback.onSchedule(new IllegalArgumentException(message));
            return;
         }
         EventInternal decorated = backend.decorate(event);
         SynchronizationGuard guard = scheduler.e;
         PersistEventSection section = new PersistEventSection(scheduler, transportContext, decorated);
         ((SQLiteEventStore) guard).w(section);
         // Reached only when the guarded section returns without throwing, so null reports a
         // stored event.
         callback.onSchedule(null);
      } catch (Exception e) {
         // Any Exception from lookup, decoration or persistence is logged and passed to the
         // callback, so run does not let it propagate to the executing thread.
         logger.warning("Error scheduling event " + e.getMessage());
         callback.onSchedule(e);
      }
   }
}
