/*
 * Builds a CompatibleBrandModel around the device's chosen BrandModel, with AndroidBrandModel
 * passed as the last argument.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.android.AndroidBrandModel
import sos.identity.android.CompatibleBrandModel
import sos.identity.android.CompatibleBrandModel_Factory
import sos.identity.android.CompatibleBrandModel_Factory_Impl

class BrandModelModule_Companion_CompatibleBrandModelFactory(
    val factoryProvider: InstanceFactory<CompatibleBrandModel.Factory>,
    val brandModelProvider: Provider<BrandModel>,
) : Factory<CompatibleBrandModel> {
    override fun get(): CompatibleBrandModel {
        val actual = brandModelProvider.get()
        val factory = factoryProvider.get()
        // The cast to the generated Impl reaches its delegate factory, whose context and cache
        // providers are read here and passed straight to the constructor instead of calling the
        // factory's create; the cast throws ClassCastException if another Factory implementation
        // is bound.
        val delegate: CompatibleBrandModel_Factory = (factory as CompatibleBrandModel_Factory_Impl).delegateFactory
        val context: Context = delegate.contextProvider.get()
        val brandCache = delegate.brandCacheProvider.get()
        val modelCache = delegate.modelCacheProvider.get()
        return CompatibleBrandModel(context, brandCache, modelCache, actual, AndroidBrandModel)
    }
}
