package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.adb.AdbKeyPairProvider
import android.content.Context
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider
import sos.adb.android.AndroidKeyStoreAdbKeyPairProvider_Factory_Impl

class AdbModule_Companion_AdbKeyPairProviderFactory(
  private val factoryProvider: InstanceFactory<AndroidKeyStoreAdbKeyPairProvider.Factory>
) : Factory<AdbKeyPairProvider> {
  /**
   * Builds a new provider on every get, so reuse of a single instance must come from the caller.
   */
  override fun get(): AdbKeyPairProvider {
    val factory = factoryProvider.get()
    // The built Factory declares no create(), so the provider is built from the context the
    // generated Impl holds; any other Factory implementation throws ClassCastException.
    val context = (factory as AndroidKeyStoreAdbKeyPairProvider_Factory_Impl).delegateFactory.instanceFactory.get() as Context
    return AndroidKeyStoreAdbKeyPairProvider(context)
  }
}
