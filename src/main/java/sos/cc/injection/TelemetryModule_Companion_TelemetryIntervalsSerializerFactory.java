/*
 * Provides the KSerializer for TelemetryIntervals by returning the shared
 * DefaultTelemetryIntervalsSerializer.INSTANCE, so every caller gets the same object. Dagger's
 * checkNotNullFromProvides would throw NullPointerException if that instance were null, instead of
 * letting null reach injected code. create() returns the single factory, which InstanceHolder
 * builds lazily.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.KSerializer;

import sos.cc.telemetry.DefaultTelemetryIntervalsSerializer;
import sos.environment.TelemetryIntervals;

public final class TelemetryModule_Companion_TelemetryIntervalsSerializerFactory implements Factory<KSerializer<TelemetryIntervals>> {
  public static TelemetryModule_Companion_TelemetryIntervalsSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public KSerializer<TelemetryIntervals> get() {
    DefaultTelemetryIntervalsSerializer serializer = DefaultTelemetryIntervalsSerializer.INSTANCE;
    Preconditions.checkNotNullFromProvides(serializer);
    return serializer;
  }

  public abstract static class InstanceHolder {
    public static final TelemetryModule_Companion_TelemetryIntervalsSerializerFactory INSTANCE = new TelemetryModule_Companion_TelemetryIntervalsSerializerFactory();
  }
}
