package sos.extra.launcher.applist.activity;

/**
 * Adapts the provider holder to the AndroidAppEntryPointsProvider.Factory interface the view model
 * receives.
 */
public final class AndroidAppEntryPointsProvider_Factory_Impl implements AndroidAppEntryPointsProvider.Factory {
  public final AndroidAppEntryPointsProvider_Factory delegateFactory;

  public AndroidAppEntryPointsProvider_Factory_Impl(
      AndroidAppEntryPointsProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
