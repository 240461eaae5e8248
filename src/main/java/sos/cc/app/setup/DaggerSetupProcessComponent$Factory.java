/*
 * Root entry point: create casts the argument to SosApplication and builds a new setup-process
 * component around it, so each call yields a separate component instance.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.SosApplication;

final class DaggerSetupProcessComponent$Factory implements AndroidInjector.Factory {
  // Accessor constructor; the argument is ignored.
  public DaggerSetupProcessComponent$Factory(int unused) {
    this();
  }

  @Override
  public AndroidInjector create(Object instance) {
    SosApplication application = (SosApplication) instance;
    // Rejects null.
    application.getClass();
    return new DaggerSetupProcessComponent$SetupProcessComponentImpl(application);
  }

  private DaggerSetupProcessComponent$Factory() {}
}
