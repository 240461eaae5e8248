/*
 * Groups three suppliers; the snapshot supplier bundles the brand and model reads into one value.
 */
package sos.device.info

import sos.extra.function.ConditionalSupplier

/**
 * The device's brand and model, each read on demand, and both together as a [ProductSnapshot].
 */
interface Product {
    val brand: ConditionalSupplier<String>
    val model: ConditionalSupplier<String>
    val snapshot: ConditionalSupplier<ProductSnapshot>
}
