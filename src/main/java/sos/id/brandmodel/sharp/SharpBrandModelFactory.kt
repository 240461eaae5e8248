package sos.id.brandmodel.sharp

import sos.id.brandmodel.cache.CachingBrandModel

/**
 * Only holds a cache factory and a SICP model factory for Sharp.
 */
class SharpBrandModelFactory(
  private val cache: CachingBrandModel.Factory,
  private val sicpFactory: SharpSicpBrandModel_Factory,
)
