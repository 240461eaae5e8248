/*
 * Builds the EthernetEnabled binding for Dagger by combining a Nougat Sharp getter and setter into
 * a single CompositeEthernetEnabled.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.ethernet.adapter.CompositeEthernetEnabled
import sos.control.ethernet.adapter.EthernetEnabled
import sos.control.ethernet.adapter.sharp.NougatSharpEthernetEnabledGetter
import sos.control.ethernet.adapter.sharp.NougatSharpEthernetEnabledSetter

class SharpEthernetModule_Companion_NougatSharpEthernetEnabledFactory(
  private val setterProvider: dagger.internal.Provider<NougatSharpEthernetEnabledSetter>,
  private val getterProvider: Provider<NougatSharpEthernetEnabledGetter>
) : Factory<EthernetEnabled> {
  override fun get(): EthernetEnabled {
    // The getter and setter are obtained from their providers on each get call, so the providers
    // decide whether instances are shared.
    val getter = this.getterProvider.get()
    val setter = this.setterProvider.get()
    return CompositeEthernetEnabled(getter, setter)
  }
}
