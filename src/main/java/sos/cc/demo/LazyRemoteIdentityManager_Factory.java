/*
 * Creates a new LazyRemoteIdentityManager on each get call, passing it the Context held by an
 * InstanceFactory.
 */
package sos.cc.demo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class LazyRemoteIdentityManager_Factory implements Factory<LazyRemoteIdentityManager> {
  public final InstanceFactory contextProvider;

  public LazyRemoteIdentityManager_Factory(InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final LazyRemoteIdentityManager get() {
    // Reads the InstanceFactory's instance field directly instead of calling get. The cast fails
    // if that field holds something other than a Context.
    Context context = (Context) contextProvider.instance;
    return new LazyRemoteIdentityManager(context);
  }
}
