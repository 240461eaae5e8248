package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.adb.AdbKeyPairProvider
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider

class AdbModule_Companion_AdbKeyPairProviderFactory(
  private val factoryProvider: InstanceFactory<AndroidKeyStoreAdbKeyPairProvider.Factory>
) : Factory<AdbKeyPairProvider> {
  /**
   * Calls create() on every get, so reuse of a single instance must come from the caller.
   */
  override fun get(): AdbKeyPairProvider {
    val factory = factoryProvider.get()
    return factory.create()
  }
}
