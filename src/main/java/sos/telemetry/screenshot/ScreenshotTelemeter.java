/*
 * Abstract telemeter base that holds the screenshot metric as a static constant, created once
 * during class initialization with a key, a name and the Kotlin class of this type.
 */
package sos.telemetry.screenshot;

import kotlin.jvm.internal.Reflection;

import sos.telemetry.Metric;
import sos.telemetry.Telemeter;

public abstract class ScreenshotTelemeter implements Telemeter {

    public static final Metric screenshotMetric;

    static {
        new Metrics(0);
        screenshotMetric = new Metric("SCREENSHOTS", "screenshots", Reflection.getOrCreateKotlinClass(ScreenshotTelemeter.class));
    }

    public final static class Metrics {

        public Metrics(int i) {
            this();
        }

        private Metrics() { }
    }
}
