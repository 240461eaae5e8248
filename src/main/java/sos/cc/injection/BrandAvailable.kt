/*
 * Reports the availability flag of its injected conditional supplier, whatever its value type.
 */
package sos.cc.injection

import sos.extra.function.ConditionalSupplier

internal class BrandAvailable(private val supplier: ConditionalSupplier<*>) {

    suspend operator fun invoke() = supplier.isAvailable()
}
