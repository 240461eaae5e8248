/*
 * Each get() calls IdentityModule.CompatibleIdentityManagerDataStore with the Context held by its
 * InstanceFactory, and this class keeps no instance between calls.
 */
package sos.identity.cc

import android.content.Context
import androidx.datastore.core.DataStore
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.identity.DeviceUid

public class IdentityModule_Companion_CompatibleIdentityManagerDataStoreFactory(
  private val context: InstanceFactory<Context>
) : Factory<DataStore<DeviceUid?>> {
  override fun get(): DataStore<DeviceUid?> =
      IdentityModule.CompatibleIdentityManagerDataStore(context.get())
}
