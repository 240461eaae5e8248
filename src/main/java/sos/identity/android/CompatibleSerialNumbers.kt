package sos.identity.android

import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Provider
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.id.serial.android.AndroidSerialNumbers
import unnamed.JavaxProvider

class CompatibleSerialNumbers(
	private val utils: CompatibilityUtils,
	internal val dataStoreProvider: JavaxProvider<DataStore<SerialNumber?>>,
	internal val androidNumbersProvider: JavaxProvider<AndroidSerialNumbers>,
	private val identityProvider: JavaxProvider<ChildIdentityManager>
) : SerialNumbers {

	/**
	 * Built once, on the first await or canRead, and then shared by both. ImplSerialNumbers gets
	 * this instance so it can reach the internal providers.
	 */
	private val lazySerialNumbers = lazy {
		utils.serialNumbers(ImplSerialNumbers(this), identityProvider)
	}

	/**
	 * Delegates to whatever utils.serialNumbers chose, so which source answers is decided there
	 * rather than here.
	 */
	override suspend fun await() = lazySerialNumbers.value.await()

	override suspend fun canRead() = lazySerialNumbers.value.canRead()

	class MetroFactory(
		private val utilsFactory: CompatibilityUtils.MetroFactory,
		private val dataStoreProvider: Provider<DataStore<SerialNumber?>>,
		androidNumbersFactory: AndroidSerialNumbers.MetroFactory
	) {

		private val androidNumbersProvider: Provider<AndroidSerialNumbers> = androidNumbersFactory

		companion object

	}

	interface Factory {
		class Impl(private val factory: MetroFactory) : Factory {
			companion object
		}
	}

}
