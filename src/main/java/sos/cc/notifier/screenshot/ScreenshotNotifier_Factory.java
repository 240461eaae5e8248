/*
 * Builds a ScreenshotNotifier on each get call from a screenshot helper, an identity manager and a
 * factory for saving taken screenshots. Each value is fetched from its provider per call, and the
 * save factory comes from an InstanceFactory, which wraps a single instance that already exists.
 */
package sos.cc.notifier.screenshot;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.cc.action.device.screenshot.SaveTakenScreenshot;
import sos.cc.control.screenshot.helper.FlowableScreenshotHelper;
import sos.identity.IdentityManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScreenshotNotifier_Factory implements Factory<ScreenshotNotifier> {
  public final Provider<FlowableScreenshotHelper> screenshotHelperProvider;

  public final InstanceFactory<SaveTakenScreenshot.Factory> saveScreenshotFactoryProvider;

  public final Provider<IdentityManager> identityManagerProvider;

  // The constructor takes the save factory, helper and identity manager in that order, which
  // differs from the order get passes them to ScreenshotNotifier; callers must follow this
  // constructor's order.
  public ScreenshotNotifier_Factory(
      InstanceFactory<SaveTakenScreenshot.Factory> saveScreenshotFactoryProvider,
      Provider<FlowableScreenshotHelper> screenshotHelperProvider,
      Provider<IdentityManager> identityManagerProvider) {
    this.screenshotHelperProvider = screenshotHelperProvider;
    this.saveScreenshotFactoryProvider = saveScreenshotFactoryProvider;
    this.identityManagerProvider = identityManagerProvider;
  }

  @Override
  public ScreenshotNotifier get() {
    FlowableScreenshotHelper screenshotHelper = screenshotHelperProvider.get();
    IdentityManager identityManager = identityManagerProvider.get();
    SaveTakenScreenshot.Factory saveScreenshotFactory = saveScreenshotFactoryProvider.get();
    return new ScreenshotNotifier(screenshotHelper, identityManager, saveScreenshotFactory);
  }
}
