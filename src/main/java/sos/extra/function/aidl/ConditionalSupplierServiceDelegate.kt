/*
 * Exposes a ConditionalSupplier over a binder interface, blocking each incoming call until the
 * suspending supplier answers and turning its value into bytes.
 */
package sos.extra.function.aidl

import javax.inject.Provider
import sos.extra.function.ConditionalSupplier
import sos.extra.kotlinx.coroutines.runBlocking

/**
 * [provider] is only queried when the binder is called.
 */
class ConditionalSupplierServiceDelegate<T : Any>(
    private val serializer: Serializer<T>,
    private val provider: Provider<ConditionalSupplier<T>>,
) {
    val binder: IConditionalSupplier = object : IConditionalSupplier.Stub() {
        override fun getInterfaceVersion(): Int = 1

        override fun blockingGet(): ByteArray? {
            return runBlocking {
                // The provider is consulted on each binder call rather than at construction, so
                // the supplier is resolved lazily.
                val supplier = provider.get()
                serializer.serialize(supplier.get())
            }
        }

        override fun isAvailable(): Boolean {
            return runBlocking {
                provider.get().isAvailable()
            }
        }
    }
}
