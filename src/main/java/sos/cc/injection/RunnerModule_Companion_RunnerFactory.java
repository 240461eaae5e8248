/*
 * Assembles a Runner from an ordered list of providers and hands that list to
 * RunnerFactory.create. The list always starts with an IndexedProvider built with 5. The
 * runnerProvider given to the constructor is appended after it only when the SDK and emulator
 * check passes, so on an emulator or an older release the list holds just that first entry.
 */
package sos.cc.injection;

import providers.IndexedProvider;

import android.os.Build;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

import sos.device.Emulator;
import sos.extra.cmd.runner.Runner;
import sos.extra.cmd.runner.RunnerFactory;

public final class RunnerModule_Companion_RunnerFactory implements Factory<Runner> {
  public final Provider runnerProvider;

  public RunnerModule_Companion_RunnerFactory(Provider runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override
  public Runner get() {
    Provider runnerProvider = this.runnerProvider;
    // The builder is filled in order, so the IndexedProvider always precedes the injected
    // provider.
    ListBuilder builder = CollectionsKt.k();
    builder.add(new IndexedProvider(5));
    // The injected runner is only offered on API 24+ real devices.
    if (Build.VERSION.SDK_INT >= 24 && !Emulator.isEmulator) {
      builder.add(runnerProvider);
    }
    return RunnerFactory.create(CollectionsKt.g(builder));
  }
}
