/*
 * Dagger factory that builds a DefaultRemoteDesktopManager from four providers, fetching the
 * identity manager, screenshot helper, input dispatcher and delegate factory anew on each get call
 * and passing them to the constructor in that order.
 */
package sos.control.remotedesktop;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.control.screenshot.helper.FlowableScreenshotHelper;
import sos.control.input.InputEventDispatcher;
import sos.identity.IdentityManager;

public final class DefaultRemoteDesktopManager_Factory implements Factory<DefaultRemoteDesktopManager> {
  public final Provider<IdentityManager> identityManagerProvider;

  public final Provider<FlowableScreenshotHelper> screenshotHelperProvider;

  public final Provider<InputEventDispatcher> inputEventDispatcherProvider;

  /**
   * Typed as Dagger's internal Provider rather than javax.inject.Provider, unlike the other three
   * fields.
   */
  public final dagger.internal.Provider<DefaultRemoteDesktopManager.Delegate.Factory> delegateFactoryProvider;

  public DefaultRemoteDesktopManager_Factory(
      Provider<IdentityManager> identityManagerProvider,
      Provider<FlowableScreenshotHelper> screenshotHelperProvider,
      Provider<InputEventDispatcher> inputEventDispatcherProvider,
      dagger.internal.Provider<DefaultRemoteDesktopManager.Delegate.Factory> delegateFactoryProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.screenshotHelperProvider = screenshotHelperProvider;
    this.inputEventDispatcherProvider = inputEventDispatcherProvider;
    this.delegateFactoryProvider = delegateFactoryProvider;
  }

  @Override
  public final DefaultRemoteDesktopManager get() {
    // Arguments follow the constructor's parameter order; each get call yields a separate manager
    // instance.
    return new DefaultRemoteDesktopManager(
        identityManagerProvider.get(),
        screenshotHelperProvider.get(),
        inputEventDispatcherProvider.get(),
        delegateFactoryProvider.get());
  }
}
