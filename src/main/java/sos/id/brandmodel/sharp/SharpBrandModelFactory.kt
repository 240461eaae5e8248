/*
 * Holds a CachingBrandModel factory and a SharpSicpBrandModel_Factory together, without behavior.
 */
package sos.id.brandmodel.sharp

import sos.id.brandmodel.cache.CachingBrandModel

class SharpBrandModelFactory(
  val cacheFactory: CachingBrandModel.Factory,
  val delegateProvider: SharpSicpBrandModel_Factory,
)
