/*
 * Records when the current process started, as an elapsedRealtime-based value, in the static
 * startTime. startTime stays 0 until recordStartTimes runs.
 */
package sos.info.uptime;

import android.os.Build;
import android.os.SystemClock;

public abstract class ProcessStartTimes {
    public static long startTime;

    public abstract static class Api24 {
        public static long elapsedRealtimeAtStart() {
            return android.os.Process.getStartElapsedRealtime();
        }

        public static long uptimeAtStart() {
            return android.os.Process.getStartUptimeMillis();
        }
    }

    public static void recordStartTimes() {
        long uptimeAtStart;
        // From API 24 the platform reports the process start directly. Earlier versions take the
        // clock at the moment of this call, so the value is close to the start only if this runs
        // early.
        if (Build.VERSION.SDK_INT >= 24) {
            uptimeAtStart = Api24.elapsedRealtimeAtStart();
            Api24.uptimeAtStart();
        } else {
            uptimeAtStart = SystemClock.elapsedRealtime();
            SystemClock.uptimeMillis();
        }
        startTime = uptimeAtStart;
    }
}
