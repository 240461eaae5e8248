/*
 * Static helpers that wrap BrandModel sources: one adds deduplication over a single source, the
 * other combines several providers into one switching source.
 */
package sos.id.brandmodel;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class BrandModelFactory {

    public static final BrandModel deduplicate(BrandModel brandModel) {
        return new DeduplicatingBrandModel(brandModel);
    }

    public static final BrandModel createSwitchingBrandModel(Provider<BrandModel>... brandModels) {
        return new SwitchingBrandModelImpl(ArraysKt.asList(brandModels));
    }
}
