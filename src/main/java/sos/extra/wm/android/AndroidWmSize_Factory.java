/*
 * Creates an AndroidWmSize per get() call, passing the Context from the InstanceFactory, which
 * hands back the same instance every time.
 */
package sos.extra.wm.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class AndroidWmSize_Factory implements Factory<AndroidWmSize> {
  public final InstanceFactory contextProvider;

  public AndroidWmSize_Factory(InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final AndroidWmSize get() {
    return new AndroidWmSize((Context) contextProvider.get());
  }
}
