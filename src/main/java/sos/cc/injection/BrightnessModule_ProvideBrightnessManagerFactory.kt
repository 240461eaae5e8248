/*
 * Chooses the BrightnessManager for the running device: get forwards all eleven providers to the
 * static provideBrightnessManager, which tests brand and model flags in a fixed order and resolves
 * only the winning provider. The other providers are never called, so their implementations are
 * not created.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.control.brightness.BrightnessManager
import sos.device.Device

class BrightnessModule_ProvideBrightnessManagerFactory(
    val androidProvider: javax.inject.Provider<out BrightnessManager>,
    val panasonicProvider: javax.inject.Provider<out BrightnessManager>,
    val philipsProvider: javax.inject.Provider<out BrightnessManager>,
    val philipsQlProvider: javax.inject.Provider<out BrightnessManager>,
    val philipsSugarcaneProvider: javax.inject.Provider<out BrightnessManager>,
    val benqProvider: javax.inject.Provider<out BrightnessManager>,
    val xbhProvider: javax.inject.Provider<out BrightnessManager>,
    val sharpProvider: javax.inject.Provider<out BrightnessManager>,
    val braviaWebApiProvider: javax.inject.Provider<out BrightnessManager>,
    val vestelProvider: javax.inject.Provider<out BrightnessManager>,
    val hisenseProvider: dagger.internal.Provider<out BrightnessManager>,
) : Factory<BrightnessManager> {
    override fun get(): BrightnessManager = provideBrightnessManager(
        androidProvider = androidProvider,
        panasonicProvider = panasonicProvider,
        philipsProvider = philipsProvider,
        philipsQlProvider = philipsQlProvider,
        philipsSugarcaneProvider = philipsSugarcaneProvider,
        benqProvider = benqProvider,
        xbhProvider = xbhProvider,
        sharpProvider = sharpProvider,
        braviaWebApiProvider = braviaWebApiProvider,
        vestelProvider = vestelProvider,
        hisenseProvider = hisenseProvider
    )

    companion object {
        // JvmStatic lets Java callers invoke this on the class itself without going through the
        // Companion instance.
        @JvmStatic
        fun provideBrightnessManager(
            androidProvider: javax.inject.Provider<out BrightnessManager>,
            panasonicProvider: javax.inject.Provider<out BrightnessManager>,
            philipsProvider: javax.inject.Provider<out BrightnessManager>,
            philipsQlProvider: javax.inject.Provider<out BrightnessManager>,
            philipsSugarcaneProvider: javax.inject.Provider<out BrightnessManager>,
            benqProvider: javax.inject.Provider<out BrightnessManager>,
            xbhProvider: javax.inject.Provider<out BrightnessManager>,
            sharpProvider: javax.inject.Provider<out BrightnessManager>,
            braviaWebApiProvider: javax.inject.Provider<out BrightnessManager>,
            vestelProvider: javax.inject.Provider<out BrightnessManager>,
            hisenseProvider: Provider<out BrightnessManager>,
        ): BrightnessManager {
            // The first true check wins and androidProvider is the fallback. Panasonic matches on
            // the exact, case-sensitive Build.BRAND string or the Panasonic-Vestel flag, ahead of
            // the generic Vestel check, so a device with both flags gets panasonicProvider. Two
            // specific Philips models take the sugarcane provider before the broader check for a
            // Philips Build.MODEL containing philipsQModelPattern and the DPQ check; BenQ is
            // tested before BenQ 2k, which gets xbhProvider.
            val provider: Provider<out BrightnessManager> =
                if (Build.BRAND == "Panasonic" || Device.isPanasonicVestel) panasonicProvider
                else if (Device.isPhilipsBdl4550d || Device.isPhilipsBdl3550q) philipsSugarcaneProvider
                else if (Device.isPhilips && Build.MODEL.contains(Device.philipsQModelPattern)) philipsQlProvider
                else if (Device.isPhilipsDpqModel) philipsProvider
                else if (Device.isBenq) benqProvider
                else if (Device.isBenq2k) xbhProvider
                else if (Device.isSharp) sharpProvider
                else if (Device.isSonyBravia) braviaWebApiProvider
                else if (Device.isVestelGeneric) vestelProvider
                else if (Device.isHisenseOrGeephon) hisenseProvider
                else androidProvider
            // Only the chosen provider's get runs here, so only that implementation is built.
            return provider.get()
        }
    }
}
