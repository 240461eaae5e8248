/*
 * Supplies the DataStore for the stored Model, which may hold null, by passing the injected
 * Context to BrandModelModule.compatibleModelCache on each get.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.id.brandmodel.Model

class BrandModelModule_Companion_CompatibleModelCacheFactory(
    val contextFactory: InstanceFactory<Context>,
) : Factory<DataStore<Model?>> {
    override fun get(): DataStore<Model?> = BrandModelModule.compatibleModelCache(contextFactory.get())
}
