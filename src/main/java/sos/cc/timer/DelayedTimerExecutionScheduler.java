/*
 * Delegates to the alarm scheduler but fires one second later than requested, so a request for
 * 60,000 ms sets the alarm for 61,000 ms. cancel passes straight through.
 */
package sos.cc.timer;

import sos.control.timer.TimerExecutionScheduler;

public final class DelayedTimerExecutionScheduler implements TimerExecutionScheduler {

    public final AlarmTimerExecutionScheduler alarmScheduler;

    public DelayedTimerExecutionScheduler(AlarmTimerExecutionScheduler alarmScheduler) {
        super();
        this.alarmScheduler = alarmScheduler;
    }

    @Override
    public final void schedule(long millis) {
        alarmScheduler.schedule(millis + 1_000);
    }

    @Override
    public final void cancel() {
        alarmScheduler.cancel();
    }

}
