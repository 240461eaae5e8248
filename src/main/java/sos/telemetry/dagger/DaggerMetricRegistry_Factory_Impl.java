package sos.telemetry.dagger;

import java.util.List;

import sos.telemetry.MetricRegistry;

/**
 * Implements DaggerMetricRegistry.Factory by keeping a reference to the delegate factory, whose map
 * of telemeter providers each created registry gets.
 */
public final class DaggerMetricRegistry_Factory_Impl implements DaggerMetricRegistry.Factory {
  public final DaggerMetricRegistry_Factory delegateFactory;

  public DaggerMetricRegistry_Factory_Impl(DaggerMetricRegistry_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MetricRegistry create(List metrics, List deletedMetrics) {
    return new DaggerMetricRegistry(delegateFactory.mapProviderFactory.get(), metrics, deletedMetrics);
  }
}
