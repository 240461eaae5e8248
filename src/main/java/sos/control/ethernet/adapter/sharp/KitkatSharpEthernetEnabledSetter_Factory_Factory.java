/*
 * Supplies the setter's nested Factory. It gets the bound Context right away, but receives the
 * settings reader provider itself, so that Factory decides when to read from it.
 */
package sos.control.ethernet.adapter.sharp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class KitkatSharpEthernetEnabledSetter_Factory_Factory
    implements Factory<KitkatSharpEthernetEnabledSetter.Factory> {
  public final InstanceFactory<Context> contextProvider;

  /**
   * A raw Provider that is passed on unresolved and never called here.
   */
  public final Provider settingsReaderProvider;

  public KitkatSharpEthernetEnabledSetter_Factory_Factory(InstanceFactory<Context> contextProvider,
      Provider settingsReaderProvider) {
    this.contextProvider = contextProvider;
    this.settingsReaderProvider = settingsReaderProvider;
  }

  @Override
  public final KitkatSharpEthernetEnabledSetter.Factory get() {
    return new KitkatSharpEthernetEnabledSetter.Factory(contextProvider.get(), settingsReaderProvider);
  }
}
