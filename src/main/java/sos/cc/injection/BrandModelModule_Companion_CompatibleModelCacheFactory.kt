package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.id.brandmodel.Model
import sos.identity.cc.ModelSerializer

class BrandModelModule_Companion_CompatibleModelCacheFactory(
    val contextFactory: InstanceFactory<Context>,
) : Factory<DataStore<Model>> {
    /**
     * Uses the same ModelSerializer as the model cache, but has no preferences migration and
     * writes to its own file.
     */
    override fun get(): DataStore<Model> = contextFactory.get()
        .let { context ->
            DataStoreFactory.create(
                serializer = ModelSerializer,
                produceFile = `BrandModelModule$Companion$CompatibleModelCache$1`(context),
            )
        }
}
