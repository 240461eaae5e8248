/*
 * Declares millis() for reading the time in milliseconds. The first access to either static field
 * initializes the interface, which runs start() once and stores true in started.
 */
package io.torronix.sicp;

public interface Clock {
    public final static Companion INSTANCE = Companion.INSTANCE;
    public final static boolean started = start();

    // Creates a system clock; the instance is not kept.
    public static boolean start() {
        new Clock() {
            @Override
            public long millis() {
                return System.currentTimeMillis();
            }
        };
        return true;
    }

    long millis();

    public final static class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
