/*
 * Builds a fresh VestelBrandModel on each get() call, needing no dependencies; create() returns
 * one shared factory.
 */
package sos.id.brandmodel.vestel;

import dagger.internal.Factory;

public final class VestelBrandModel_Factory implements Factory<VestelBrandModel> {
  public static VestelBrandModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final VestelBrandModel get() {
    return new VestelBrandModel();
  }

  /**
   * INSTANCE is created when this holder class is first initialized.
   */
  public abstract static class InstanceHolder {
    public static final VestelBrandModel_Factory INSTANCE = new VestelBrandModel_Factory();
  }
}
