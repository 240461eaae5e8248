/*
 * Abstract base class for metric registries. It declares no fields or abstract methods.
 */
package sos.telemetry;

import kotlin.collections.EmptyList;

public abstract class MetricRegistry {
  public MetricRegistry() {
    EmptyList emptyList = EmptyList.INSTANCE;
  }
}
