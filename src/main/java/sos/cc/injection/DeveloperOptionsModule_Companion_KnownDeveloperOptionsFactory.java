/*
 * Dagger factory that exposes the list held in CcDeveloperOptionsKt.developerOptions as the known
 * developer options; create() returns one shared factory.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import sos.cc.dev.CcDeveloperOptionsKt;
import sos.dev.options.DeveloperOption;

public final class DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory implements Factory<List<DeveloperOption<?>>> {
  @Override
  public final List<DeveloperOption<?>> get() {
    // The raw List is returned as it is, without a copy, so all callers share the same list
    // object, and element types are not checked here.
    List options = CcDeveloperOptionsKt.developerOptions;
    Preconditions.checkNotNullFromProvides(options);
    return options;
  }

  public static DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory INSTANCE = new DeveloperOptionsModule_Companion_KnownDeveloperOptionsFactory();
  }
}
