/*
 * Dagger factory that builds a new InMemoryDebug on each call and passes it whether the
 * application info carries the debuggable flag.
 */
package sos.cc.injection;

import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;

import sos.debug.Debug;
import sos.debug.InMemoryDebug;

public final class LogModule_DebugFactory implements Factory<Debug> {
  public final ApplicationModule_Companion_ApplicationInfoFactory appInfoProvider;

  public LogModule_DebugFactory(ApplicationModule_Companion_ApplicationInfoFactory appInfoProvider) {
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public final Debug get() {
    ApplicationInfo appInfo = (ApplicationInfo) appInfoProvider.get();
    // Only the debuggable bit decides the result; any other bits set in flags are ignored.
    boolean debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    return new InMemoryDebug(debuggable);
  }
}
