/*
 * Marker annotation for screen blank status values, with a Kotlin-style companion singleton.
 */
package io.torronix.com.hisense.hotel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time; it only serves source checks.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScreenBlankStatus {

    public static final ScreenBlankStatus.Companion COMPANION = ScreenBlankStatus.Companion.INSTANCE;

    public static final class Companion {

        public static final ScreenBlankStatus.Companion INSTANCE;

        private Companion() {
        }

        static {
            ScreenBlankStatus.Companion companion = new ScreenBlankStatus.Companion();
            INSTANCE = companion;
        }
    }
}
