/*
 * Builds a HandleTpvPasswordReceiver for Dagger. Each get call asks the stored handler factory for
 * a new handler and passes it to a new receiver, so nothing is shared between calls.
 */
package io.torronix.vendor.philips.tablet.password;

import dagger.internal.Factory;

public final class HandleTpvPasswordReceiver_Factory implements Factory<HandleTpvPasswordReceiver> {
  public final TpvPasswordHandler_Factory handlerProvider;

  public HandleTpvPasswordReceiver_Factory(TpvPasswordHandler_Factory handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public HandleTpvPasswordReceiver get() {
    TpvPasswordHandler handler = handlerProvider.get();
    return new HandleTpvPasswordReceiver(handler);
  }
}
