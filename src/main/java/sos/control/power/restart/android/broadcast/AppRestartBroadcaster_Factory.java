/*
 * Dagger factory that builds a new AppRestartBroadcaster on each get call, passing the Context
 * held by its InstanceFactory.
 */
package sos.control.power.restart.android.broadcast;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class AppRestartBroadcaster_Factory implements Factory<AppRestartBroadcaster> {
  public final InstanceFactory contextFactory;

  public AppRestartBroadcaster_Factory(InstanceFactory context) {
    this.contextFactory = context;
  }

  @Override
  public final AppRestartBroadcaster get() {
    // The raw InstanceFactory yields Object, hence the cast.
    return new AppRestartBroadcaster((Context) contextFactory.get());
  }
}
