package sos.cc;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/**
 * Builds a new SosDataMarker on every call, always from the same context factory.
 */
public final class SosDataMarker_Factory implements Factory<SosDataMarker> {
  public final InstanceFactory<Context> contextProvider;

  public SosDataMarker_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final SosDataMarker get() {
    Context context = contextProvider.get();
    return new SosDataMarker(context);
  }
}
