/*
 * Schedules a timer run on a main-thread Handler instead of an alarm, holding a wake lock acquired
 * in the constructor. scheduleAt measures the time left to the target with the injected clock and
 * posts a message delayed by at most one hour that carries the target. The handler calls
 * scheduleAt again when that message arrives, and once no time remains it broadcasts to
 * TimerReceiver. cancel removes pending messages of that kind, which ends the chain.
 */
package sos.cc.timer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import android.util.Log;
import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import kotlin.time.Clock;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlin.time.Instant;

import sos.cc.injection.AndroidModule;
import sos.control.timer.TimerExecutionScheduler;

import timber.log.Timber;

import unnamed.ResourceUtils;

@SuppressLint("WakelockTimeout")
public final class HandlerTimerExecutionScheduler implements TimerExecutionScheduler {

    private static final Companion companion = new Companion();

    public final Clock clock;

    public final Context context;

    public final MessageHandler handler;

    /**
     * Longest single Handler wait before scheduleAt checks the clock again.
     */
    public static final long maxDelay = DurationKt.g(1, DurationUnit.HOURS);

    public final PowerManager.WakeLock wakeLock;

    public HandlerTimerExecutionScheduler(Context context,
                                          Clock clock,
                                          PowerManager powerManager) {
        super();
        this.clock = clock;
        this.context = context;
        // The tag joins the package name, process id and this instance's hash code, so each
        // scheduler instance has its own tag.
        this.wakeLock = powerManager.newWakeLock(1, context.getPackageName() + ":HandlerTimerExecutionScheduler(" +
                                                    android.os.Process.myPid() + ":" +
                                                    hashCode() + ")");
        // Loops until the lock reports it is held. acquire has no timeout, which is why the
        // WakelockTimeout lint warning is suppressed.
        while (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        Timber logger = Timber.INSTANCE;
        if (logger.isLoggable(Log.DEBUG, null))
            logger.log(3, null, null, "Wake lock acquired.");
        handler = new MessageHandler();
    }

    @Override
    public final void schedule(long millis) {
        scheduleAt(millis);
    }

    @Override
    public final void cancel() {
        // Removes only messages with what 1, the kind scheduleAt posts; a check-in already running
        // is not stopped.
        handler.removeMessages(1);
        Timber logger = Timber.INSTANCE;
        if (logger.isLoggable(Log.DEBUG, null))
            logger.log(3, null, null, "Unscheduled timer executor.");
    }

    public final void scheduleAt(long millis) {
        Instant target = Instant.Companion.a(millis);
        Instant now = clock.a();
        // Remaining time is the seconds difference plus the nanoseconds difference, and it is
        // negative once the target has passed.
        long remaining = Duration.h(DurationKt.h(target.c - now.c, DurationUnit.SECONDS),
                                    DurationKt.g(target.d - now.d, DurationUnit.NANOSECONDS));
        // Check in at least once per maxDelay until the target time is reached.
        Duration maxDelayDuration = new Duration(maxDelay);
        Duration remainingDuration = new Duration(remaining);
        // Takes the smaller of remaining and maxDelay. With 3 h 20 min left, the waits are 1 h, 1
        // h, 1 h and then 20 min.
        long delay = (maxDelayDuration.compareTo(remainingDuration) > 0 ? remainingDuration : maxDelayDuration).c;
        // When no time is left, the receiver is broadcast at once and nothing is posted.
        if (Duration.c(delay, 0L) <= 0) {
            Context context = this.context;
            context.sendBroadcast(new Intent(context, TimerReceiver.class));
            return;
        }
        // The target millis travels in message.obj, so each check-in recomputes the remaining time
        // from the clock and does not rely on summed Handler delays.
        Message message = handler.obtainMessage(1, millis);
        handler.sendMessageDelayed(message, Duration.e(delay));
        Timber logger = Timber.INSTANCE;
        if (logger.isLoggable(Log.DEBUG, null))
            logger.log(3, null, null, ResourceUtils.joinStrings("Scheduled timer executor check in ", Duration.l(delay), "."));
    }

    public static final class Companion {}

    @SuppressLint("HandlerLeak")
    public final class MessageHandler extends Handler {

        public MessageHandler() {
            // Bound to the main looper, so check-ins run on the main thread whichever thread
            // called schedule.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message message) {
            if (message.what == 1) {
                Object obj = message.obj;
                // obj is the boxed target epoch millis that scheduleAt stored.
                scheduleAt((long) obj);
            }
        }
    }

    public static final class MetroFactory implements Factory<HandlerTimerExecutionScheduler> {

        public static final Companion Companion = new Companion();

        public final InstanceFactory contextFactory;

        public final Provider powerManagerProvider;

        public MetroFactory(InstanceFactory contextFactory, AndroidModule.PowerManagerMetroFactory powerManagerProvider) {
            this.contextFactory = contextFactory;
            this.powerManagerProvider = powerManagerProvider;
        }

        @Override
        public final HandlerTimerExecutionScheduler invoke() {
            Context context = (Context) contextFactory.c;
            PowerManager manager = (PowerManager) powerManagerProvider.invoke();
            // Each invoke builds a new scheduler, which acquires another wake lock.
            return new HandlerTimerExecutionScheduler(context, Clock.System.a, manager);
        }

        public static final class Companion {}
    }

}
