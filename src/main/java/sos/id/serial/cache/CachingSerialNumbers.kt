/*
 * Serves a serial number from a DataStore and fills it from the wrapped source on first use. await
 * runs inside updateData, so a stored value comes back as is, and only a missing one is fetched,
 * with blank values rejected before they are written. DoubleCheck memoizes the provider, so the
 * source is created at most once.
 */
package sos.id.serial.cache

import androidx.datastore.core.DataStore
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.internal.Providers
import kotlinx.coroutines.flow.firstOrNull
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

/**
 * A [SerialNumbers] implementation which first tries to fetch [SerialNumber] from a
 * [DataStore] and then falls back to an [actual] implementation.
 */
class CachingSerialNumbers(
    private val store: DataStore<SerialNumber?>,
    actual: javax.inject.Provider<out SerialNumbers>,
) : SerialNumbers {

    private val numbers: Provider<out SerialNumbers> = DoubleCheck.provider(Providers.asDaggerProvider(actual))

    private suspend fun fetchSerialNumber(): SerialNumber = numbers.get().await().also {
        if (it.value.isBlank()) {
            throw InvalidSerialNumberException()
        }
    }

    /**
     * If fetchSerialNumber throws, updateData writes nothing, so the next call fetches again.
     */
    override suspend fun await(): SerialNumber = store.updateData {
        it ?: fetchSerialNumber()
    }!!

    override suspend fun canRead(): Boolean {
        if (store.data.firstOrNull() != null) return true
        return numbers.get().canRead()
    }

    interface Factory {
        fun create(actual: javax.inject.Provider<out SerialNumbers>): CachingSerialNumbers
    }
}
