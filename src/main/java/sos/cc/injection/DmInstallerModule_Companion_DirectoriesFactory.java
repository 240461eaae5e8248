/*
 * Dagger factory that supplies a fixed set of two directory strings; create() returns one shared
 * factory.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class DmInstallerModule_Companion_DirectoriesFactory implements Factory<Set<String>> {
  @Override
  public final Set<String> get() {
    // Each call builds a new set from the array, so each caller gets its own set object, and any
    // repeated entries in the array would collapse into one.
    Set directories = ArraysKt.toSet(new String[]{"kickstarter", "dm/installer"});
    Preconditions.checkNotNullFromProvides(directories);
    return directories;
  }

  public static DmInstallerModule_Companion_DirectoriesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final DmInstallerModule_Companion_DirectoriesFactory INSTANCE = new DmInstallerModule_Companion_DirectoriesFactory();
  }
}
