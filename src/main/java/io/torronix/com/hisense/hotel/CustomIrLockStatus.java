/*
 * Marker annotation for custom IR lock status values, with a Kotlin-style companion singleton.
 */
package io.torronix.com.hisense.hotel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time, so reflection cannot see it at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomIrLockStatus {

    public static final CustomIrLockStatus.Companion COMPANION = CustomIrLockStatus.Companion.INSTANCE;

    public static final class Companion {

        public static final CustomIrLockStatus.Companion INSTANCE;

        private Companion() {
        }

        static {
            CustomIrLockStatus.Companion companion = new CustomIrLockStatus.Companion();
            INSTANCE = companion;
        }
    }
}
