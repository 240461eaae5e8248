/*
 * Exposes the rules store builder as a static function for generated injection code, delegating to
 * BrightnessTimerModule so both paths build the same store.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import dagger.internal.Provider
import sos.control.timer.brightness.BrightnessTimerRule

abstract class BrightnessTimerModule_Companion_DataStoreFactory : Provider<DataStore<List<BrightnessTimerRule>>> {

    companion object {

        @JvmStatic
        fun createRulesDataStore(context: Context): DataStore<List<BrightnessTimerRule>> =
            BrightnessTimerModule.createRulesDataStore(context)
    }
}
