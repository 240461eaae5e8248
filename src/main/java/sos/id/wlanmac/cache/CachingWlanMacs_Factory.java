/*
 * Stores the raw context provider it is given and has no get method.
 */
package sos.id.wlanmac.cache;

import dagger.internal.Provider;

public final class CachingWlanMacs_Factory {
  public final Provider contextProvider;

  public CachingWlanMacs_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }
}
