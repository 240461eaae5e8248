/*
 * Implements AndroidAppEntryPointsProvider.Factory so a provider can be created on demand: its
 * dependencies come from the wrapped delegate's providers, and only the CoroutineScope comes from
 * the caller.
 */
package sos.extra.launcher.applist.activity;

public final class AndroidAppEntryPointsProvider_Factory_Impl implements AndroidAppEntryPointsProvider.Factory {
  public final AndroidAppEntryPointsProvider_Factory delegateFactory;

  public AndroidAppEntryPointsProvider_Factory_Impl(
      AndroidAppEntryPointsProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /** A provider sharing its lists in scope; context and package manager come from injection. */
  @Override
  public AndroidAppEntryPointsProvider create(kotlinx.coroutines.CoroutineScope scope) {
    // Both providers are queried on each create call, so every new provider gets what they supply
    // at that moment, paired with the given scope.
    return new AndroidAppEntryPointsProvider(
        (android.content.Context) delegateFactory.contextProvider.get(),
        (android.content.pm.PackageManager) delegateFactory.packageManagerProvider.get(),
        scope);
  }
}
