/*
 * Calls the generated factory for BrandModelModule's brand-model binding, with brand and model set
 * through ShadowBuild. Every source but one gets a provider that fails the test if asked. The
 * remaining source answers a fixed model, so reading that model back shows which source was chosen
 * and that no cache was wrapped around it.
 */
package sos.cc.injection

import dagger.internal.DelegateFactory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import sos.id.brandmodel.Brand
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.Model
import sos.id.brandmodel.cache.CachingBrandModel
import sos.id.brandmodel.novastar.NovastarBrandModel_Factory
import sos.id.brandmodel.philips.PhilipsBrandModel_Factory
import sos.id.brandmodel.sharp.SharpBrandModelFactory_Factory
import sos.id.brandmodel.sharp.SharpSicpBrandModel_Factory
import sos.id.brandmodel.vestel.VestelBrandModel_Factory

/** The brand/model source is chosen by brand and model: a Sony BRAVIA reads its model from the Sony sources. */
@RunWith(RobolectricTestRunner::class)
class BrandModelModuleTest {

    /**
     * There are two failing helpers because the generated factories take both
     * javax.inject.Provider and dagger.internal.Provider.
     */
    private fun <T> unused() = Provider<T> { throw AssertionError("not this device's source") }

    private fun <T> none() = dagger.internal.Provider<T> { throw AssertionError("not this device's source") }

    @Test
    fun sonyBraviaUsesSonySources() = runBlocking {
        ShadowBuild.setBrand("Sony")
        ShadowBuild.setModel("BRAVIA 4K GB")
        val sony = object : BrandModel {
            override suspend fun canReadBrand() = true
            override suspend fun brand() = Brand("Sony")
            override suspend fun canReadModel() = true
            override suspend fun model() = Model("KD-55X")
        }
        // The caching factory throws if used, so the chosen source must come back unwrapped.
        val cache = InstanceFactory.create(object : CachingBrandModel.Factory {
            override fun create(delegate: Provider<BrandModel>): CachingBrandModel = throw AssertionError("not cached on Sony")
        }) as InstanceFactory<CachingBrandModel.Factory>
        // The DelegateFactory holds no delegate; the test passes only if nothing asks it.
        val brandModel = BrandModelModule_Companion_BrandModelFactory(
            cache, unused(),
            SharpBrandModelFactory_Factory(cache, SharpSicpBrandModel_Factory(none())),
            PhilipsBrandModel_Factory(DelegateFactory()), VestelBrandModel_Factory.create(),
            unused(), Provider { sony }, NovastarBrandModel_Factory(none()),
        ).get()
        // The model read is the one the recording source returns, reached without touching any
        // failing provider.
        assertEquals("KD-55X", brandModel.model().value)
    }
}
