/*
 * Abstract telemeter base that exposes the storage metric as a static constant, built once during
 * class initialization from a key, a name and this type's Kotlin class.
 */
package sos.telemetry.storage;

import kotlin.jvm.internal.Reflection;

import sos.telemetry.Metric;
import sos.telemetry.Telemeter;

public abstract class StorageTelemeter implements Telemeter {

    public static final Metric storageMetric;

    static {
        new Metrics(0);
        storageMetric = new Metric("STORAGE", "storage", Reflection.getOrCreateKotlinClass(StorageTelemeter.class));
    }

    public final static class Metrics {

        public Metrics(int i) {
            this();
        }

        private Metrics() { }
    }
}
