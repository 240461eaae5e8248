/*
 * Builds a ReleaseTree for a coroutine scope the caller passes in at call time, combining it with
 * values resolved from the stored providers.
 */
package sos.cc.log;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import sos.debug.Debug;

import sos.cc.injection.LogModule_ProvideLogTagFactory;
import sos.cc.injection.LogModule_ProvideSharedPreferencesForLogFactory;

/**
 * Stores the three providers; {@link #get} builds a ReleaseTree for the scope it is given.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReleaseTree_Factory {
  public final LogModule_ProvideSharedPreferencesForLogFactory sharedPreferencesProvider;

  public final Provider debugProvider;

  public final LogModule_ProvideLogTagFactory logTagProvider;

  public ReleaseTree_Factory(
      LogModule_ProvideSharedPreferencesForLogFactory sharedPreferencesProvider,
      Provider debugProvider, LogModule_ProvideLogTagFactory logTagProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.debugProvider = debugProvider;
    this.logTagProvider = logTagProvider;
  }

  public ReleaseTree get(CoroutineScope scope) {
    // The shared-preferences provider itself goes to ReleaseTree unresolved, while the debug value
    // and log tag are fetched now; the raw debug provider's result is cast unchecked to Debug.
    return new ReleaseTree(sharedPreferencesProvider, (Debug) debugProvider.get(), logTagProvider.get(), scope);
  }
}
