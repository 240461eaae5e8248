/*
 * Dagger factory that builds a new FakeInputEventDispatcher on each call, configured by whether
 * the application is marked debuggable.
 */
package sos.cc.injection;

import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;

import sos.control.input.FakeInputEventDispatcher;

public final class InputEventModule_Companion_FakeInputEventDispatcherFactory implements Factory<FakeInputEventDispatcher> {
  public final ApplicationModule_Companion_ApplicationInfoFactory appInfoProvider;

  public InputEventModule_Companion_FakeInputEventDispatcherFactory(
      ApplicationModule_Companion_ApplicationInfoFactory appInfoProvider) {
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public final FakeInputEventDispatcher get() {
    ApplicationInfo appInfo = (ApplicationInfo) appInfoProvider.get();
    // Masks the FLAG_DEBUGGABLE bit: flags that contain it give true, flags of 0 give false, and
    // all other bits are ignored.
    boolean debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    return new FakeInputEventDispatcher(debuggable);
  }
}
