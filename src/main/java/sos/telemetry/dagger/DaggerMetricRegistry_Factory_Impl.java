package sos.telemetry.dagger;

/**
 * Implements DaggerMetricRegistry.Factory by keeping a reference to the delegate factory.
 */
public final class DaggerMetricRegistry_Factory_Impl implements DaggerMetricRegistry.Factory {
  public final DaggerMetricRegistry_Factory delegateFactory;

  public DaggerMetricRegistry_Factory_Impl(DaggerMetricRegistry_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
