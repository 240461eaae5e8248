/*
 * Builds the injector for a SharpMonitorControlSelectActivity and hands it the same component impl
 * that this factory holds.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import java.util.Objects;

import sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity;

final class DaggerSetupProcessComponent$SharpMonitorControlSelectActivitySubcomponentFactory implements AndroidInjector.Factory {
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl impl;

  public DaggerSetupProcessComponent$SharpMonitorControlSelectActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl impl) {
    this.impl = impl;
  }

  @Override
  public final AndroidInjector create(Object activity) {
    // A null or wrongly typed argument throws here, before any injector exists, and the activity
    // itself is not kept.
    Objects.requireNonNull((SharpMonitorControlSelectActivity) activity);
    return new DaggerSetupProcessComponent$SharpMonitorControlSelectActivitySubcomponentImpl(
        impl);
  }
}
