/*
 * Supplies a new AndroidTimeObserver on each get() call, built from the Context held by the
 * instance factory.
 */
package sos.control.time.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class AndroidTimeObserver_Factory implements Factory<AndroidTimeObserver> {
  public final InstanceFactory contextProvider;

  public AndroidTimeObserver_Factory(InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidTimeObserver get() {
    Context context = (Context) contextProvider.get();
    return new AndroidTimeObserver(context);
  }
}
