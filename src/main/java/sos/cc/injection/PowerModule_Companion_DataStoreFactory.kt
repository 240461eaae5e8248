/*
 * Factory that builds the ScreenState DataStore on every get(). It resolves the Context and the
 * PowerManager and passes them to PowerModule.DataStore.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.control.power.display.persistent.ScreenState

class PowerModule_Companion_DataStoreFactory(
  @JvmField val contextProvider: InstanceFactory<Context>,
  @JvmField val powerManagerProvider: AndroidModule_PowerManagerFactory
) : Factory<DataStore<ScreenState>> {

  override fun get(): DataStore<ScreenState> =
    PowerModule.DataStore(contextProvider.get(), powerManagerProvider.get())
}
