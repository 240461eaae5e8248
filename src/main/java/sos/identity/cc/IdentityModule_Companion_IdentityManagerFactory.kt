/*
 * Builds the IdentityManager. Each get() fetches a fresh AndroidIdentityManager and a demo mode
 * from its two providers, then passes both to IdentityModule.identityManager, which wraps them in
 * a DemoModeAwareIdentityManager.
 */
package sos.identity.cc

import dagger.internal.Factory
import javax.inject.Provider
import sos.demo.datastore.SynchronizedDataStoreListDemoMode_Factory
import sos.identity.IdentityManager
import sos.identity.android.AndroidIdentityManager

public class IdentityModule_Companion_IdentityManagerFactory(
  private val manager: Provider<AndroidIdentityManager>,
  private val demoMode: SynchronizedDataStoreListDemoMode_Factory
) : Factory<IdentityManager> {
  override fun get(): IdentityManager =
      IdentityModule.identityManager(manager.get(), demoMode.get())
}
