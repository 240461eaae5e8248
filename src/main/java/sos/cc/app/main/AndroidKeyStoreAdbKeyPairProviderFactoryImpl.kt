/*
 * Builds AndroidKeyStoreAdbKeyPairProvider objects on demand: each create() call makes a new one
 * bound to the application reached through the SwitchingProvider's component.
 */
package sos.cc.app.main

import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider

internal class AndroidKeyStoreAdbKeyPairProviderFactoryImpl(
	val `provider`: SwitchingProvider<*>,
) : AndroidKeyStoreAdbKeyPairProvider.Factory {
  public override fun create(): AndroidKeyStoreAdbKeyPairProvider {
    return AndroidKeyStoreAdbKeyPairProvider(provider.`component`.application)
  }
}
