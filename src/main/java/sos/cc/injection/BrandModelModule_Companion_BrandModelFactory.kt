/*
 * Picks the BrandModel for the running device by testing Device flags in a fixed order and
 * building the matching implementation from the injected providers and factories. Vestel and
 * Novastar go through the caching factory's create, Sharp uses the cache factory and delegate held
 * by the Sharp factory, and Sony combines two providers through createSwitchingBrandModel.
 * Whatever is chosen passes through BrandModelFactory.deduplicate before it is returned.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import sos.device.Device
import sos.id.brandmodel.BrandModel
import sos.id.brandmodel.BrandModelFactory
import sos.id.brandmodel.android.AndroidBrandModel
import sos.id.brandmodel.cache.CachingBrandModel
import sos.id.brandmodel.cache.CachingBrandModel_Factory_Impl
import sos.id.brandmodel.novastar.NovastarBrandModel_Factory
import sos.id.brandmodel.philips.PhilipsBrandModel_Factory
import sos.id.brandmodel.sharp.SharpBrandModelFactory
import sos.id.brandmodel.sharp.SharpBrandModelFactory_Factory
import sos.id.brandmodel.vestel.VestelBrandModel_Factory
import sos.id.brandmodel.vestel.VestelWhitelabelBrandModel

class BrandModelModule_Companion_BrandModelFactory(
    val cacheFactory: InstanceFactory<CachingBrandModel.Factory>,
    val hisenseProvider: javax.inject.Provider<BrandModel>,
    val sharpFactory: SharpBrandModelFactory_Factory,
    val philipsFactory: PhilipsBrandModel_Factory,
    val vestelFactory: VestelBrandModel_Factory,
    val sonyBraviaWebApiProvider: javax.inject.Provider<BrandModel>,
    val sonyBraviaModelVariationProvider: javax.inject.Provider<BrandModel>,
    val novastarFactory: NovastarBrandModel_Factory,
) : Factory<BrandModel> {
    override fun get(): BrandModel {
        val cache = cacheFactory.get()
        // The Sharp factory is obtained before the checks, so it is built on every call even when
        // another branch is taken.
        val sharp: SharpBrandModelFactory = sharpFactory.get()
        // The first true check wins, so a device matching several flags, such as both Hisense and
        // Sharp, gets the earlier branch; AndroidBrandModel is the fallback when no flag matches.
        val model: BrandModel =
            if (Device.isHisenseOrGeephon) hisenseProvider.get()
            else if (Device.isSharp) (sharp.cacheFactory as CachingBrandModel_Factory_Impl).create(sharp.delegateProvider)
            else if (Device.isPhilipsDpqModel || Device.isPhilips24Bdl4151t) philipsFactory.get()
            else if (Device.isVestelGeneric) (cache as CachingBrandModel_Factory_Impl).create(vestelFactory)
            else if (Device.isVestelNotGeneric) VestelWhitelabelBrandModel
            else if (Device.isSonyBravia) BrandModelFactory.createSwitchingBrandModel(
                sonyBraviaModelVariationProvider,
                sonyBraviaWebApiProvider
            )
            else if (Device.isNovastar) (cache as CachingBrandModel_Factory_Impl).create(novastarFactory)
            else AndroidBrandModel
        return BrandModelFactory.deduplicate(model)
    }
}
