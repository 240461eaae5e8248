/*
 * Module singleton with a nested Clock that reads System.nanoTime and returns it in milliseconds.
 */
package sos.cc.injection;

import io.torronix.sicp.Clock;

import java.util.concurrent.TimeUnit;

public final class BaseSicpModule {
    public static final BaseSicpModule INSTANCE = new BaseSicpModule();

    private BaseSicpModule() {
    }

    public static final class ElapsedRealtimeClock implements Clock {
        public static final ElapsedRealtimeClock INSTANCE = new ElapsedRealtimeClock();

        private ElapsedRealtimeClock() {
        }

        @Override // io.torronix.sicp.Clock
        public final long millis() {
            // nanoTime has an arbitrary origin, so only differences between readings mean
            // anything; conversion truncates, e.g. 1,999,999 ns gives 1 ms.
            return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        }
    }
}
