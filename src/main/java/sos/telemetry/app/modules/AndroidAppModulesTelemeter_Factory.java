package sos.telemetry.app.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class AndroidAppModulesTelemeter_Factory implements Factory<AndroidAppModulesTelemeter> {
  public final InstanceFactory<Context> contextProvider;

  public AndroidAppModulesTelemeter_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final AndroidAppModulesTelemeter get() {
    // Every telemeter built here shares the single Context held by the InstanceFactory.
    return new AndroidAppModulesTelemeter(contextProvider.get());
  }
}
