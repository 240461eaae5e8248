/*
 * Creates GrantPostNotificationPermissionAgenda with only a Context, taken from an InstanceFactory
 * that yields the same bound object on every get and is cast back to Context.
 */
package sos.agenda.cc.permissions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class GrantPostNotificationPermissionAgenda_Factory implements Factory<GrantPostNotificationPermissionAgenda> {
  public final InstanceFactory contextProvider;

  public GrantPostNotificationPermissionAgenda_Factory(InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GrantPostNotificationPermissionAgenda get() {
    return new GrantPostNotificationPermissionAgenda((Context) contextProvider.get());
  }
}
