/*
 * Supplies Dagger with TakeInstantScreenshot.Factory objects. Each one wraps the stored
 * dagger.internal.Provider, which is passed on without being called.
 */
package sos.cc.action.device.screenshot;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TakeInstantScreenshot_Factory_Factory implements Factory<TakeInstantScreenshot.Factory> {
  public final Provider screenshotProvider;

  public TakeInstantScreenshot_Factory_Factory(Provider screenshotProvider) {
    this.screenshotProvider = screenshotProvider;
  }

  @Override
  public final TakeInstantScreenshot.Factory get() {
    return new TakeInstantScreenshot.Factory(screenshotProvider);
  }
}
