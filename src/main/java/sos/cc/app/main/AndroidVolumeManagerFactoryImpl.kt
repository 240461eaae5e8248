/*
 * Builds a new AndroidVolumeManager on each create() call. Each manager is wired to the
 * application, to a StorageManager that AndroidModule derives from that application, to the
 * component's permission-attempts object and to the coroutine scope the caller supplies.
 */
package sos.cc.app.main

import kotlinx.coroutines.CoroutineScope

import sos.cc.SosApplication
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.cc.injection.AndroidModule_StorageManagerFactory
import sos.info.storage.android.AndroidVolumeManager

internal class AndroidVolumeManagerFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : AndroidVolumeManager.Factory {
  public override fun create(scope: CoroutineScope): AndroidVolumeManager {
    val component = provider.`component`
    val application: SosApplication = component.application
    return AndroidVolumeManager(application, AndroidModule_StorageManagerFactory.storageManager(application),
        component.permissionAttemptsProvider.get(), scope)
  }
}
