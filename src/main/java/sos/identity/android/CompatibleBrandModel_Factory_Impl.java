/*
 * Implements CompatibleBrandModel.Factory by holding a CompatibleBrandModel_Factory as its
 * delegate in a public final field.
 */
package sos.identity.android;

public final class CompatibleBrandModel_Factory_Impl implements CompatibleBrandModel.Factory {
  public final CompatibleBrandModel_Factory delegateFactory;

  public CompatibleBrandModel_Factory_Impl(CompatibleBrandModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
