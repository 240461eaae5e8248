/*
 * Dagger factory that exposes the ManagementCapabilityChecks.appRestart function as a binding;
 * create() shares one factory, and get() returns that same function object each time.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import sos.extra.capabilities.management.ManagementCapabilityChecks;

/**
 * Seen from Java, a Kotlin suspend function with no parameters that yields a Boolean has this
 * shape: it takes a Continuation and returns either the result or a suspension marker as an
 * Object.
 */
public final class ManagementCapabilitiesTelemetryModule_AppRestartFactory implements Factory<Function1<Continuation<Boolean>, Object>> {
  @Override
  public final Function1<Continuation<Boolean>, Object> get() {
    Function1 appRestart = ManagementCapabilityChecks.appRestart;
    Preconditions.checkNotNullFromProvides(appRestart);
    return appRestart;
  }

  public static ManagementCapabilitiesTelemetryModule_AppRestartFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final ManagementCapabilitiesTelemetryModule_AppRestartFactory INSTANCE = new ManagementCapabilitiesTelemetryModule_AppRestartFactory();
  }
}
