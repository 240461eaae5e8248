/*
 * Schedules a timer run through AlarmManager by setting an exact alarm that broadcasts to
 * TimerReceiver at a given epoch-millisecond time. schedule and cancel build identical
 * PendingIntents, with the same request code, component intent and flags, so the alarm manager
 * treats them as one alarm. Scheduling therefore replaces any earlier alarm, and cancel removes
 * it. A nested factory builds a new scheduler on each call from an alarm manager factory and a
 * context instance factory.
 */
package sos.cc.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import android.util.Log;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import java.time.Instant;
import java.time.ZoneId;

import sos.cc.injection.AndroidModule_AlarmManagerFactory;
import sos.control.timer.TimerExecutionScheduler;

import timber.log.Timber;

public final class AlarmTimerExecutionScheduler implements TimerExecutionScheduler {

    public final AlarmManager alarmManager;

    public final Context context;

    public AlarmTimerExecutionScheduler(AlarmManager alarmManager,
                                        Context context) {
        super();
        this.alarmManager = alarmManager;
        this.context = context;
    }

    @Override
    public final void schedule(long millis) {
        Context context = this.context;
        // Must match the PendingIntent built in cancel exactly, or cancel would not find this
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, TimerReceiver.class), 67108864);
        AlarmManager manager = this.alarmManager;
        // Drops any alarm already set for this intent, so at most one timer alarm is pending at a
        // time.
        manager.cancel(pendingIntent);
        // millis is an absolute wall-clock epoch time, as the log line's Instant.ofEpochMilli
        // conversion shows, not a delay from now.
        manager.setExact(0, millis, pendingIntent);
        Timber logger = Timber.INSTANCE;
        // The message, including its time-zone conversion, is built only when debug logging is
        // enabled.
        if (logger.isLoggable(Log.DEBUG, null))
            logger.log(3, null, null, "Scheduled timer executor: " + Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    @Override
    public final void cancel() {
        Context context = this.context;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, TimerReceiver.class), 67108864);
        AlarmManager manager = this.alarmManager;
        manager.cancel(pendingIntent);
        Timber logger = Timber.INSTANCE;
        if (logger.isLoggable(Log.DEBUG, null))
            logger.log(3, null, null, "Unscheduled timer executor.");
    }

    public static final class MetroFactory implements Factory<AlarmTimerExecutionScheduler> {

        public static final Companion Companion = new Companion();

        public final AndroidModule_AlarmManagerFactory alarmManagerFactory;

        public final InstanceFactory contextFactory;

        public MetroFactory(InstanceFactory contextFactory, AndroidModule_AlarmManagerFactory alarmManagerFactory) {
            this.alarmManagerFactory = alarmManagerFactory;
            this.contextFactory = contextFactory;
        }

        @Override
        public final AlarmTimerExecutionScheduler invoke() {
            // Dependencies are resolved on every invoke, so each call returns a new scheduler.
            AlarmManager manager = (AlarmManager) alarmManagerFactory.get();
            Context context = (Context) contextFactory.invoke();
            return new AlarmTimerExecutionScheduler(manager, context);
        }

        public static final class Companion {}
    }

}
