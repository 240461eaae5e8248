/*
 * Implements CachingWlanMacs.Factory by holding a CachingWlanMacs_Factory as its delegate in a
 * public final field.
 */
package sos.id.wlanmac.cache;

public final class CachingWlanMacs_Factory_Impl implements CachingWlanMacs.Factory {
  public final CachingWlanMacs_Factory delegateFactory;

  public CachingWlanMacs_Factory_Impl(CachingWlanMacs_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
