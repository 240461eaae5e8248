/*
 * Caches the first brand and model read from a delegate in state flows, so later calls return the
 * stored values. The model is derived after the brand is read, and a leading brand name is
 * stripped from it. Compare-and-set loops publish the values, so two racing callers end up with
 * the same stored value.
 */
package sos.id.brandmodel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Wraps given [delegate] to force it
 * to return the same values for each call.
 */
internal class DeduplicatingBrandModel(
    private val delegate: BrandModel,
) : BrandModel {

    private val brandFlow = MutableStateFlow<Brand?>(null)
    private val modelFlow = MutableStateFlow<Model?>(null)

    override suspend fun canReadBrand(): Boolean = brandFlow.value != null || delegate.canReadBrand()

    /**
     * Stripping needs the brand, so unless a model is stored, the delegate must be able to read
     * both.
     */
    override suspend fun canReadModel(): Boolean = modelFlow.value != null ||
        delegate.canReadModel() && delegate.canReadBrand()

    override suspend fun brand(): Brand {
        while (true) {

            val last = brandFlow.value
            val next = last?.value
                ?: computeBrand().value

            val nextBrand = Brand(next)

            // This succeeds only if nothing changed since the read. If another caller stored a
            // brand first, the loop reads that brand back and retries. The retry then succeeds
            // because Brand compares by value.
            if (brandFlow.compareAndSet(expect = last, update = nextBrand)) {
                return nextBrand
            }
        }
    }

    override suspend fun model(): Model {
        while (true) {
            val last = modelFlow.value
            val next = last?.value ?: computeModel().value

            val nextModel = Model(next)

            if (modelFlow.compareAndSet(expect = last, update = nextModel)) {
                return nextModel
            }
        }
    }

    suspend fun computeBrand(): Brand = Brand(delegate.brand().value)

    suspend fun computeModel(): Model {
        // Going through brand() stores the brand too, so the model is stripped with the cached
        // brand.
        val brand = brand().value
        var model = delegate.model().value
        // Strip a leading brand name and the separators after it from the model.
        if (model.startsWith(brand, ignoreCase = true)) {
            // For brand "Foo" and model "foo_ 42", the match drops three characters and trims "_
            // ", giving "42". A model equal to the brand becomes empty.
            model = model.drop(brand.length).trimStart(' ', '-', '_')
        }
        return Model(model)
    }
}
