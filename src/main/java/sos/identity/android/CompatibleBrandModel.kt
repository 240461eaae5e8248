package sos.identity.android

import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import kotlinx.coroutines.flow.first
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model

/**
 * Binds together a primary and a fallback [BrandModel] and picks one of them
 * depending on whether the app data was cleared. The first brand and model
 * read are kept in data stores.
 */
@AssistedInject
class CompatibleBrandModel(
		private val compatibilityUtils: CompatibilityUtils,
		private val brandStore: DataStore<Brand?>,
		private val modelStore: DataStore<Model?>,
		@Assisted private val primaryBrandModel: BrandModel,
		@Assisted private val fallbackBrandModel: BrandModel,
): BrandModel {
	
	override suspend fun canReadBrand(): Boolean {
		return when {
			
			// if store is already set, that means that some previous component has
			// already inserted some data into the store. So, we just pass.
			
			this.brandStore.data.first() != null -> true
			
			// With no stored brand, this asks the same source fetchBrand would use.
			this.compatibilityUtils.isClearedData() -> this.primaryBrandModel.canReadBrand()
			else -> this.fallbackBrandModel.canReadBrand()
		}
	}
	
	override suspend fun model(): Model {
		// The source is asked only while the store is empty. After the first write, the stored
		// model is always returned, even if isClearedData later changes. DataStore applies updates
		// one at a time, so concurrent calls keep a single value.
		val model = this.modelStore.updateData { model -> Model(model?.value ?: this.fetchModel().value) }
		// The transform always returns a Model, so this never throws.
		return model!!
	}
	
	private suspend fun fetchModel() = when {
		this.compatibilityUtils.isClearedData() -> this.primaryBrandModel.model()
		else -> this.fallbackBrandModel.model()
	}
	
	override suspend fun brand(): Brand {
		// As in model(), the first fetched brand is kept for good.
		val brand = this.brandStore.updateData { brand -> Brand(brand?.value ?: this.fetchBrand().value) }
		return brand!!
	}
	
	private suspend fun fetchBrand() = when {
		this.compatibilityUtils.isClearedData() -> this.primaryBrandModel.brand()
		else -> this.fallbackBrandModel.brand()
	}
	
	override suspend fun canReadModel(): Boolean {
		return when {
			
			// if store is already set, that means that some previous component has
			// already inserted some data into the store. So, we just pass.
			
			this.modelStore.data.first() != null -> true
			
			this.compatibilityUtils.isClearedData() -> this.primaryBrandModel.canReadModel()
			else -> this.fallbackBrandModel.canReadModel()
		}
	}
	
	@AssistedFactory
	fun interface Factory {
		
		fun create(
				primaryBrandModel: BrandModel,
				fallbackBrandModel: BrandModel,
		): CompatibleBrandModel
	}
}
