/*
 * Builds a new AvailableAppEnumeratorImpl on every get() call. The context and the directories set
 * are resolved at once, while appDirectoriesProvider is handed over as a provider, so it is asked
 * for a value only when the built object calls it.
 */
package io.torronix.dm.installer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.Set;

import sos.cc.injection.DmInstallerModule_Companion_DirectoriesFactory;

public final class AvailableAppEnumeratorImpl_Factory implements Factory<AvailableAppEnumeratorImpl> {
  public final InstanceFactory contextProvider;

  public final Provider appDirectoriesProvider;

  public final DmInstallerModule_Companion_DirectoriesFactory directoriesProvider;

  public AvailableAppEnumeratorImpl_Factory(InstanceFactory contextProvider,
      Provider appDirectoriesProvider, DmInstallerModule_Companion_DirectoriesFactory directoriesProvider) {
    this.contextProvider = contextProvider;
    this.appDirectoriesProvider = appDirectoriesProvider;
    this.directoriesProvider = directoriesProvider;
  }

  @Override
  public AvailableAppEnumeratorImpl get() {
    Context context = (Context) contextProvider.get();
    // Raw cast: a binding that yields something other than a Set fails here with
    // ClassCastException, before any enumerator is built.
    Set directories = (Set) directoriesProvider.get();
    return new AvailableAppEnumeratorImpl(context, appDirectoriesProvider, directories);
  }
}
