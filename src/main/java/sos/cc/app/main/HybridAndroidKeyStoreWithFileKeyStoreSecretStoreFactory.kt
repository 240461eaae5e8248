/*
 * Declares the factory for the hybrid key-store-backed secret store and keeps the switching
 * provider so it can reach the component.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.control.secrets.android.hybrid.HybridAndroidKeyStoreWithFileKeyStoreSecretStore

class HybridAndroidKeyStoreWithFileKeyStoreSecretStoreFactory(
  private val switchingProvider: SwitchingProvider) : HybridAndroidKeyStoreWithFileKeyStoreSecretStore.Factory
