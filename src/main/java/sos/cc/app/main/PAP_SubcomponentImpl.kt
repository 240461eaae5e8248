package sos.cc.app.main

import dagger.android.AndroidInjector

import kotlinx.coroutines.flow.l

import sos.cc.api.PublicApiProvider
import sos.cc.injection.`PlatformSocketModule$Companion$AuthHashFlow$$inlined$map$1`
import sos.platform.socket.DataStoreSocketAuthStorage
import sos.platform.socket.`DataStoreSocketAuthStorage$special$$inlined$map$3`

internal class PAP_SubcomponentImpl(
	val `component`: DaggerMainProcessComponent.MainProcessComponentImpl,
) : AndroidInjector<Any> {
  /**
   * Providers are resolved during injection, so the fields hold instances, not providers.
   */
  public override fun inject(`instance`: Any): Unit {
    val publicApiProvider = instance as PublicApiProvider
    publicApiProvider.identityManager = component.identityManagerProvider.get()
    publicApiProvider.deviceAssignment = component.deviceAssignmentProvider.get()
    publicApiProvider.kioskManager = component.kioskManagerProvider.get()
    publicApiProvider.debug = component.debugProvider.get()
    publicApiProvider.packageStarter = component.packageStarterProvider.get()
    // The auth hash flow is derived from this storage's data store, wrapped by two mapping steps.
    val storage: DataStoreSocketAuthStorage = component.newSocketAuthStorage()
    val data = storage.dataStore.data
    val flow = `DataStoreSocketAuthStorage$special$$inlined$map$3`(data).l()
    publicApiProvider.authHashFlow = `PlatformSocketModule$Companion$AuthHashFlow$$inlined$map$1`(flow)
  }
}
