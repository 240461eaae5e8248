/*
 * Reports the availability of its injected conditional supplier of any value type.
 */
package sos.cc.injection

import sos.extra.function.ConditionalSupplier

internal class SerialNumberAvailable(private val supplier: ConditionalSupplier<*>) {

    suspend operator fun invoke() = supplier.isAvailable()
}
