/*
 * Converts an int amount plus a java.util.concurrent.TimeUnit into a Kotlin Duration. Each of the
 * seven TimeUnit constants maps to the DurationUnit of the same name. The result is kept as the
 * long that stands for a Duration when seen from Java, and a null unit is rejected with a
 * NullPointerException naming it.
 */
package io.torronix.vendor.philips.rc;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import unnamed.ThrowHelper;

/**
 * Represents a timeout with value and unit.
 */
public final class Timeout {
    /**
     * This long is Kotlin's encoded Duration, not the plain count in the given unit, so it must be
     * read back through Kotlin's Duration functions.
     */
    public final long durationValue;
    public Timeout(int timeout, TimeUnit timeUnit) {
        if (timeUnit == null) {
            throw new NullPointerException("timeUnit");
        }

        DurationUnit durationUnit;
        switch (timeUnit) {
            case NANOSECONDS:
                durationUnit = DurationUnit.NANOSECONDS;
                break;
            case MICROSECONDS:
                durationUnit = DurationUnit.MICROSECONDS;
                break;
            case MILLISECONDS:
                durationUnit = DurationUnit.MILLISECONDS;
                break;
            case SECONDS:
                durationUnit = DurationUnit.SECONDS;
                break;
            case MINUTES:
                durationUnit = DurationUnit.MINUTES;
                break;
            case HOURS:
                durationUnit = DurationUnit.HOURS;
                break;
            case DAYS:
                durationUnit = DurationUnit.DAYS;
                break;
            default:
                ThrowHelper.noWhenBranchMatched();
                // Ends the branch for the compiler, so durationUnit is definitely assigned after
                // the switch.
                throw null;
        }

        durationValue = DurationKt.toDuration(timeout, durationUnit);
    }
}
