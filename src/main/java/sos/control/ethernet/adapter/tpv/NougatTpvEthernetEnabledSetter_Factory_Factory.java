/*
 * Supplies the nested Factory of NougatTpvEthernetEnabledSetter. It gets the Context from the
 * InstanceFactory right away and the settings reader provider unresolved, so that Factory controls
 * when settings are read.
 */
package sos.control.ethernet.adapter.tpv;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class NougatTpvEthernetEnabledSetter_Factory_Factory
    implements Factory<NougatTpvEthernetEnabledSetter.Factory> {
  public final InstanceFactory<Context> contextProvider;

  /**
   * A raw Provider that is handed on as it is, without calling get.
   */
  public final Provider settingsReaderProvider;

  public NougatTpvEthernetEnabledSetter_Factory_Factory(InstanceFactory<Context> contextProvider,
      Provider settingsReaderProvider) {
    this.contextProvider = contextProvider;
    this.settingsReaderProvider = settingsReaderProvider;
  }

  @Override
  public final NougatTpvEthernetEnabledSetter.Factory get() {
    return new NougatTpvEthernetEnabledSetter.Factory(contextProvider.get(), settingsReaderProvider);
  }
}
