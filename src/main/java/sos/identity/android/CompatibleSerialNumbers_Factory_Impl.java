/*
 * Implements CompatibleSerialNumbers.Factory by holding a CompatibleSerialNumbers_Factory as its
 * delegate in a public final field.
 */
package sos.identity.android;

public final class CompatibleSerialNumbers_Factory_Impl implements CompatibleSerialNumbers.Factory {
  public final CompatibleSerialNumbers_Factory delegateFactory;

  public CompatibleSerialNumbers_Factory_Impl(CompatibleSerialNumbers_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
