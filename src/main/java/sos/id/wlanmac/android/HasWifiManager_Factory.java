/*
 * Builds a new HasWifiManager on every get call from the Android Context held by the instance
 * factory it was given at construction.
 */
package sos.id.wlanmac.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class HasWifiManager_Factory implements Factory<HasWifiManager> {
  public final InstanceFactory<Context> contextProvider;

  public HasWifiManager_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final HasWifiManager get() {
    return new HasWifiManager(contextProvider.get());
  }
}
