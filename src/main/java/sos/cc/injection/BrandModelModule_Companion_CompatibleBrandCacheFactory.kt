/*
 * Supplies the DataStore for the stored Brand, which may hold null, by passing the injected
 * Context to BrandModelModule.compatibleBrandCache on each get.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.id.brandmodel.Brand

class BrandModelModule_Companion_CompatibleBrandCacheFactory(
    val contextFactory: InstanceFactory<Context>,
) : Factory<DataStore<Brand?>> {
    override fun get(): DataStore<Brand?> = BrandModelModule.compatibleBrandCache(contextFactory.get())
}
