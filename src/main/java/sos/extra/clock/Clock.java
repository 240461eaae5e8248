package sos.extra.clock;

/**
 * Source of the current time in milliseconds.
 */
public interface Clock {
    /**
     * The value need not start at zero; TimeMarkClock adds its initial offset.
     */
    long elapsedMillis();
    String getName();
}
