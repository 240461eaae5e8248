package sos.identity.android

import kotlinx.coroutines.flow.first
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers

/**
 * Prefers the serial number kept in the data store and falls back to the Android serial number.
 */
internal class ImplSerialNumbers(private val numbers: CompatibleSerialNumbers) : SerialNumbers {

	override suspend fun await(): SerialNumber {
		val dataStore = numbers.dataStoreProvider.get()
		// Only the first emission is read. A null stored value, or a null string inside it, falls
		// back to the Android serial number.
		val fromDataStore = dataStore.data.first()?.value
		return if (fromDataStore != null) {
			SerialNumber(fromDataStore)
		} else {
			val provider = numbers.androidNumbersProvider.get()
			provider.await()
		}
	}

	override suspend fun canRead(): Boolean {
		val dataStore = numbers.dataStoreProvider.get()
		val fromDataStore = dataStore.data.first()
		// Any non-null stored value answers true, without asking the Android source.
		return if (fromDataStore != null) {
			true
		} else {
			val provider = numbers.androidNumbersProvider.get()
			provider.numbers.canRead()
		}
	}

}
