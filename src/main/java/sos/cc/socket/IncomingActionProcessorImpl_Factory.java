/*
 * Creates an IncomingActionProcessorImpl from the map built by a Dagger MapFactory. Each get()
 * call asks the MapFactory for the map and wraps it in a new processor.
 */
package sos.cc.socket;

import dagger.internal.Factory;
import dagger.internal.MapFactory;

import java.util.Map;

public final class IncomingActionProcessorImpl_Factory implements Factory<IncomingActionProcessorImpl> {
  public final MapFactory mapProvider;

  public IncomingActionProcessorImpl_Factory(MapFactory mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public IncomingActionProcessorImpl get() {
    return new IncomingActionProcessorImpl((Map) mapProvider.get());
  }
}
