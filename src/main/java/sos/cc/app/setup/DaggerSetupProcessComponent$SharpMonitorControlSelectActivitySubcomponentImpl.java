/*
 * Injects a SharpMonitorControlSelectActivity by filling its sharp field from the shared component
 * impl.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import io.torronix.vendor.sharp.sicp.SharpSicp;

import sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity;

final class DaggerSetupProcessComponent$SharpMonitorControlSelectActivitySubcomponentImpl implements AndroidInjector {
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl impl;

  public DaggerSetupProcessComponent$SharpMonitorControlSelectActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl impl) {
    this.impl = impl;
  }

  /**
   * Each call asks impl.sharpSicp for a value, so that provider decides whether activities share
   * one SharpSicp, and a target of another type throws ClassCastException.
   */
  @Override
  public final void inject(Object target) {
    ((SharpMonitorControlSelectActivity) target).sharp = (SharpSicp) impl.sharpSicp.get();
  }
}
