package sos.id.brandmodel.cache

import androidx.datastore.core.DataStore
import dagger.internal.DoubleCheck
import dagger.internal.Providers
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model

/**
 * [BrandModel] decorator which caches brand and model using [DataStore].
 *
 * @param brandStore brand cache
 * @param modelStore model cache
 * @param actual source of the values that are not cached yet
 */
class CachingBrandModel @Inject constructor(
   private val brandStore: DataStore<Brand?>,
   private val modelStore: DataStore<Model?>,
   actual: @JvmSuppressWildcards Provider<BrandModel>,
) : BrandModel {

   // The actual implementation is created lazily and reused afterwards.
   private val actualProvider = DoubleCheck.provider(Providers.asDaggerProvider(actual))

   private suspend fun fetchBrand(): Brand = actualProvider.get().brand()

   private suspend fun fetchModel(): Model = actualProvider.get().model()

   /**
    * A cached brand answers true without creating the actual implementation.
    */
   override suspend fun canReadBrand(): Boolean =
      brandStore.data.first() != null || actualProvider.get().canReadBrand()

   /**
    * Fetches only when nothing is stored and persists the result; the transform never yields null,
    * so the assertion holds.
    */
   override suspend fun brand(): Brand =
      brandStore.updateData { it ?: fetchBrand() }!!

   /**
    * Same as canReadBrand(), for the model store.
    */
   override suspend fun canReadModel(): Boolean =
      modelStore.data.first() != null || actualProvider.get().canReadModel()

   /**
    * Same fetch-once-then-store rule as brand().
    */
   override suspend fun model(): Model =
      modelStore.updateData { it ?: fetchModel() }!!

   interface Factory {
      fun create(delegate: Provider<BrandModel>): CachingBrandModel
   }
}
