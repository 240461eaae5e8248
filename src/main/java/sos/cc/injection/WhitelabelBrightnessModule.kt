/*
 * Chooses the one BrightnessManager the app uses by testing device checks in a fixed order, and
 * builds only the provider that matches first. Each candidate arrives as a JavaxFunction0Provider,
 * so get() is called on the chosen one alone and no other manager is constructed. Two more
 * providers build managers with fixed setups. One wraps a primary and a fallback manager in
 * PickingBrightnessManager. The other creates an AndroidBrightnessManager2 from Settings with a
 * constant second argument.
 */
package sos.cc.injection

import android.os.Build
import dagger.Module
import dagger.Provides
import sos.control.brightness.BrightnessManager
import sos.control.brightness.PickingBrightnessManager
import sos.control.brightness.android.AndroidBrightnessManager2
import sos.device.Device
import sos.extra.settings.Settings
import unnamed.JavaxFunction0Provider

@Module
abstract class WhitelabelBrightnessModule {

    companion object {

        @Provides
        fun provideBrightnessManager(
            default: JavaxFunction0Provider<AndroidBrightnessManager2>,
            panasonic: JavaxFunction0Provider<BrightnessManager>,
            philipsDisplay: JavaxFunction0Provider<BrightnessManager>,
            philipsModel: JavaxFunction0Provider<BrightnessManager>,
            philipsBdl: JavaxFunction0Provider<BrightnessManager>,
            benqSl: JavaxFunction0Provider<BrightnessManager>,
            giadaJhs555: JavaxFunction0Provider<BrightnessManager>,
            giadaJhs561: JavaxFunction0Provider<BrightnessManager>,
            benqSl2k: JavaxFunction0Provider<BrightnessManager>,
            sharpPn: JavaxFunction0Provider<BrightnessManager>,
            sony: JavaxFunction0Provider<BrightnessManager>,
            vestel: JavaxFunction0Provider<BrightnessManager>,
            hisense: JavaxFunction0Provider<BrightnessManager>,
            tcl: JavaxFunction0Provider<BrightnessManager>,
            amlogic: JavaxFunction0Provider<BrightnessManager>,
        ): BrightnessManager {
            // The when takes the first true branch, so order sets priority. A device that passes
            // several checks gets the earliest branch's manager, and reordering the branches
            // changes what such devices receive.
            return when {
                // The brand comparison is exact and case-sensitive. Devices flagged by
                // Device.isPanasonicVestel reach the same manager even when their brand string
                // differs.
                Build.BRAND == "Panasonic" || Device.isPanasonicVestel -> panasonic

                // This check and the next both map to philipsBdl. Both run before the broader
                // Philips model and display checks, so they take precedence.
                Device.isPhilipsNonBdl4550D -> philipsBdl

                Device.BDL3550Q -> philipsBdl

                // Needs both the Philips brand flag and a full match of Build.MODEL against
                // Device.qModelRegex. A Philips device whose model does not match falls through to
                // the display-model check.
                Device.isPhilipsBrand && Build.MODEL.matches(Device.qModelRegex) -> philipsModel

                Device.isPhilipsDisplayModel -> philipsDisplay
                Device.isBenqSlModel -> benqSl
                Device.isBenqSl2kModel -> benqSl2k
                Device.isGiadaJhs555 -> giadaJhs555
                Device.isGiadaJhs561 -> giadaJhs561
                Device.isSharpPnModel -> sharpPn
                Device.isSonyBravia -> sony
                Device.isVestelGenericBrand -> vestel
                Device.isHisenseDevice -> hisense
                Device.isTclBrand -> tcl
                Device.isAmlogicT7Display -> amlogic
                else -> default
            }.get()
        }

        @Provides
        fun provideSharpBrightnessManager(
            primaryManager: JavaxFunction0Provider<BrightnessManager>,
            fallbackManager: JavaxFunction0Provider<BrightnessManager>,
        ): BrightnessManager {
            // Both providers are passed on unresolved, so neither manager is built here.
            return PickingBrightnessManager(primaryManager, fallbackManager)
        }

        @Provides
        fun provideAmlogic37InchBrightnessManager(
            settings: Settings,
        ): BrightnessManager {
            // Each call to this method creates a new instance.
            return AndroidBrightnessManager2(settings, 1)
        }
    }
}
