/*
 * Fills a PublicApiProvider's fields from the main component and from its service, device and
 * platform graphs. Most fields take objects from the component's providers. contentPower comes
 * from PowerModule's factory, and eulaManager is built fresh on every inject call. The instance
 * must be a PublicApiProvider, or the first cast throws.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector

import sos.cc.api.PublicApiProvider
import sos.cc.injection.EulaModule_Companion_DataStoreFactory
import sos.cc.injection.PowerModule_Companion_ContentPowerFactory
import sos.cc.legal.eula.AndroidEulaManager
import sos.platform.socket.auth.authHashFlow

internal class PAP_SubcomponentImpl(
	val `component`: MainProcessComponentImpl,
) : AndroidInjector<Any> {
  public override fun inject(`instance`: Any): Unit {
    val publicApiProvider = instance as PublicApiProvider
    val context = component.application
    publicApiProvider.identityManager = component.identityManagerProvider.get()
    publicApiProvider.deviceAssignment = component.deviceAssignmentProvider.get()
    publicApiProvider.kioskManager = component.serviceGraph.kioskManagerProvider.get()
    publicApiProvider.debug = component.debugProvider.get()
    publicApiProvider.packageStarter = component.deviceGraph.packageStarterProvider.get()
    publicApiProvider.displayPower = component.deviceGraph.displayPowerProvider.get()
    publicApiProvider.contentPower = PowerModule_Companion_ContentPowerFactory.create().get()
    // A new AndroidEulaManager on each call, reading the application's assets together with a data
    // store that EulaModule builds from the application context wrapped in an InstanceFactory.
    publicApiProvider.eulaManager = AndroidEulaManager(
      context.assets,
      EulaModule_Companion_DataStoreFactory(dagger.internal.InstanceFactory.create(context) as dagger.internal.InstanceFactory<android.content.Context>).get(),
    )
    // The hash of the socket's stored authentication, as the platform connection keeps it.
    publicApiProvider.authHashFlow = component.platformGraph.socketAuthStorageProvider.get().authHashFlow
  }
}
