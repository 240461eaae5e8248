/*
 * Wraps a BrandModel provider given by the caller in a CachingBrandModel. It adds an in-memory
 * cache and the application info, both taken from the component's providers. The delegate provider
 * is handed over without being resolved.
 */
package sos.cc.app.main

import javax.inject.Provider
import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.cache.CachingBrandModel

class CachingBrandModelFactory(
  private val switchingProvider: SwitchingProvider) : CachingBrandModel.Factory {
  public override fun create(delegate: Provider<BrandModel>): CachingBrandModel = run {
    val component = switchingProvider.component
    val cache = component.inMemoryDebugProvider.get()
    val appInfo = component.applicationInfoProvider.get()
    CachingBrandModel(cache, appInfo, delegate)
  }
}
