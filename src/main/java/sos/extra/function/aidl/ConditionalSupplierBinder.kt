/*
 * Exposes a ConditionalSupplier over a binder interface: each call fetches the supplier from the
 * delegate's provider inside runOnMainContext, and blockingGet returns the awaited value
 * serialized to bytes.
 */
package sos.extra.function.aidl

import kotlin.coroutines.EmptyCoroutineContext
import sos.extra.function.ConditionalSupplier
import sos.extra.kotlinx.coroutines.runOnMainContext

@Suppress("UNCHECKED_CAST")
class ConditionalSupplierBinder(
    private val delegate: ConditionalSupplierServiceDelegate<Any?>
) : IConditionalSupplier.Stub() {

    override fun blockingGet(): ByteArray {
        return runOnMainContext(EmptyCoroutineContext) {
            // The supplier is looked up anew on every call rather than held by the binder.
            val supplier = (delegate.supplierProvider.get() as ConditionalSupplier<Any?>)
            delegate.serializer.serialize(supplier.await())
        }
    }

    override fun getInterfaceVersion(): Int = 1

    override fun isAvailable(): Boolean {
        return runOnMainContext(EmptyCoroutineContext) {
            val supplier = (delegate.supplierProvider.get() as ConditionalSupplier<Any?>)
            supplier.isAvailable()
        }
    }
}
