/*
 * Supplies the brand DataStore by passing the Context from the instance factory to
 * BrandModelModule.brandCache, which builds a new store on every get() call.
 */
package sos.cc.injection

import android.content.Context

class BrandModelModule_Companion_BrandCacheFactory(
    private val contextProvider: dagger.internal.InstanceFactory<*>,
) : dagger.internal.Factory<androidx.datastore.core.DataStore<sos.id.brandmodel.Brand?>> {
    public override fun get(): androidx.datastore.core.DataStore<sos.id.brandmodel.Brand?> {
        val context = contextProvider.get() as Context
        return BrandModelModule.brandCache(context)
    }
}
