/*
 * Supplies a new Cmd.Factory, the factory type nested in Cmd, built from the injected Context on
 * every get() call.
 */
package sos.extra.cmd.runtime;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class Cmd_Factory_Factory implements Factory<Cmd.Factory> {
  public final InstanceFactory contextProvider;

  public Cmd_Factory_Factory(InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cmd.Factory get() {
    Context context = (Context) contextProvider.get();
    return new Cmd.Factory(context);
  }
}
