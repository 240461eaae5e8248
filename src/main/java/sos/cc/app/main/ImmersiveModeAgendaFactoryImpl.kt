/*
 * Builds one ImmersiveModeAgenda per call sign. Each create() fetches the immersive Settings,
 * wraps them in a fresh ImmersiveMode and pairs that mode with the call sign, so agendas made here
 * never share a mode object.
 */
package sos.cc.app.main

import sos.agenda.frontend.immersive.ImmersiveMode
import sos.agenda.frontend.immersive.ImmersiveModeAgenda
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.extra.settings.Settings

internal class ImmersiveModeAgendaFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : ImmersiveModeAgenda.Factory {
  public override fun create(callSign: String): ImmersiveModeAgenda {
    val component = provider.`component`
    val settings: Settings = component.immersiveSettingsProvider.get()
    val mode = ImmersiveMode(settings)
    return ImmersiveModeAgenda(mode, callSign)
  }
}
