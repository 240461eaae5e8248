/*
 * Supplies the nested Factory of NougatSharpEthernetEnabledSetter, built only from the Android
 * Context bound in the InstanceFactory. Unlike the Kitkat setter factory, it passes no settings
 * reader.
 */
package sos.control.ethernet.adapter.sharp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class NougatSharpEthernetEnabledSetter_Factory_Factory
    implements Factory<NougatSharpEthernetEnabledSetter.Factory> {
  public final InstanceFactory<Context> contextProvider;

  public NougatSharpEthernetEnabledSetter_Factory_Factory(InstanceFactory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final NougatSharpEthernetEnabledSetter.Factory get() {
    return new NougatSharpEthernetEnabledSetter.Factory(contextProvider.get());
  }
}
