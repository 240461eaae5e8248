/*
 * Builds the ordered agenda list for an app id. It starts with an immersive-mode agenda for the
 * current immersive mode, then adds the core and common items. Further items are added only when a
 * device check passes, and each provider's get is called only when its item is added.
 */
package unnamed

import android.os.Build

import sos.agenda.frontend.immersive.ImmersiveMode
import sos.agenda.frontend.immersive.ImmersiveModeAgenda
import sos.device.Device

class ImmersiveAgendaListBuilder(
    val factory: ImmersiveModeAgenda.Factory,
    val coreProvider: AgendaItemSupplier,
    val commonProvider: AgendaItemSupplier,
    val tvProvider: AgendaItemSupplier,
    val syncProvider: AgendaItemSupplier,
    val deviceProvider: AgendaItemSupplier,
    val modelProvider: AgendaItemSupplier,
    val zoneProvider: AgendaItemSupplier,
    val boardProvider: AgendaItemSupplier,
) : (String) -> List<Any> {

    override fun invoke(appId: String): List<Any> = buildList {
        // The cast assumes the Impl factory, because only it exposes the delegate factory that
        // supplies the current immersive mode.
        val metroFactory = (factory as ImmersiveModeAgenda.Factory.Impl).delegateFactory
        val mode: ImmersiveMode = metroFactory.immersiveModeProvider.invoke()
        this += ImmersiveModeAgenda(mode, appId)

        this += coreProvider.get()
        this += commonProvider.get()

        if (Device.needsTvAgenda) {
            this += tvProvider.get()
        }
        // Even on devices that need the sync agenda, it is left out when appId is the excluded id.
        if (Device.needsSyncAgenda && appId != "com.videri.adsync") {
            this += syncProvider.get()
        }
        if (Device.isPhilipsBrand) {
            this += deviceProvider.get()
        }

        // The model item is added for the legacy model, or for the brand when Build.MODEL matches
        // pModelRegex, so a device of that brand whose model does not match gets the device item
        // but not this one.
        if (Device.isLegacyBdl4050D ||
            (Device.isPhilipsBrand && Device.pModelRegex.matches(Build.MODEL))
        ) {
            this += modelProvider.get()
        }
        if (Device.isPhilipsBdlTModel) {
            this += zoneProvider.get()
        }

        // Both the brand flag and an exact Build.BOARD match are required.
        if (Device.isVestelBrand && Build.BOARD == "7840") {
            this += boardProvider.get()
        }
    }
}
