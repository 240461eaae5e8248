package sos.extra.clock;

import java.util.concurrent.TimeUnit;

/**
 * Class based on the used TimeSource for creating real wall time.
 */
public final class TimeMarkClock implements Clock {
    /**
     * Added unchanged to every reading.
     */
    public final long offsetMillis;
    /**
     * Reading of the monotonic time source (System.nanoTime on the JVM) at the start.
     */
    public final long startMark;

    public TimeMarkClock(long initial) {
        this.offsetMillis = initial;

        // The mark is created once here, so every later reading is measured against this single
        // start.
        this.startMark = System.nanoTime();
    }

    @Override
    public long elapsedMillis() {
        long elapsed;
        {
            elapsed = System.nanoTime() - startMark;
        }

        long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(elapsed);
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
