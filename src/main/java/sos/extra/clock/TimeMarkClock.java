package sos.extra.clock;

import kotlin.time.Duration;
import kotlin.time.MonotonicTimeSource;
import kotlin.time.TimeSource$Monotonic;

/**
 * Class based on the used TimeSource for creating real wall time.
 */
public final class TimeMarkClock implements Clock {
    /**
     * Added unchanged to every reading.
     */
    public final long offsetMillis;
    public final TimeSource$Monotonic.ValueTimeMark startMark;

    public TimeMarkClock(long initial) {
        this.offsetMillis = initial;

        // The mark is created once here, so every later reading is measured against this single
        // start.
        this.startMark = new TimeSource$Monotonic.ValueTimeMark(MonotonicTimeSource.b());
    }

    @Override
    public long elapsedMillis() {
        long elapsed;
        {
            elapsed = TimeSource$Monotonic.ValueTimeMark.a(startMark.g);
        }

        long elapsedMillis = Duration.e(elapsed);
        // With initial 1000 and a measured part of 250, the result is 1250. The long sum is not
        // checked for overflow.
        return elapsedMillis + offsetMillis;
    }

    @Override
    public String getName() {
        // Reports the same name as SystemClock, so the two cannot be told apart by name.
        return SystemClock.INSTANCE.getName();
    }
}
