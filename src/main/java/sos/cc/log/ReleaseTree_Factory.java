package sos.cc.log;

import dagger.internal.Provider;

import sos.cc.injection.LogModule_ProvideLogTagFactory;
import sos.cc.injection.LogModule_ProvideSharedPreferencesForLogFactory;

/**
 * Stores the three providers only. It has no method that builds a ReleaseTree.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReleaseTree_Factory {
  public final LogModule_ProvideSharedPreferencesForLogFactory sharedPreferencesProvider;

  public final Provider contextProvider;

  public final LogModule_ProvideLogTagFactory logTagProvider;

  // The argument order differs from the field declaration order.
  public ReleaseTree_Factory(
      LogModule_ProvideSharedPreferencesForLogFactory sharedPreferencesProvider,
      Provider contextProvider, LogModule_ProvideLogTagFactory logTagProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
    this.logTagProvider = logTagProvider;
  }
}
