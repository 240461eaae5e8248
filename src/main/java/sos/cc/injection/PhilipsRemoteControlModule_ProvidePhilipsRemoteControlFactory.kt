/*
 * Supplies the vendor remote-control handle by delegating to PhilipsRemoteControl.from with the
 * given context, and sets up nothing else.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Provider
import io.torronix.vendor.philips.rc.PhilipsRemoteControl

abstract class PhilipsRemoteControlModule_ProvidePhilipsRemoteControlFactory : Provider<PhilipsRemoteControl> {

    companion object {

        @JvmStatic
        fun providePhilipsRemoteControl(context: Context): PhilipsRemoteControl =
            PhilipsRemoteControl.from(context)
    }
}
