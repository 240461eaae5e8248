/*
 * Serves serial numbers through an object that utils builds lazily from an ImplSerialNumbers over
 * this instance and the device's own serial source. The data store and Android serial providers
 * are internal so ImplSerialNumbers can read them. MetroFactory turns Metro providers into javax
 * ones, and Factory.Impl only forwards to it.
 */
package sos.identity.android

import androidx.datastore.core.DataStore
import dev.zacsweers.metro.Provider
import sos.id.serial.SerialNumber
import sos.id.serial.SerialNumbers
import sos.id.serial.android.AndroidSerialNumbers
import dev.zacsweers.metro.interop.javax.asJavaxProvider
import javax.inject.Provider as JavaxProvider

class CompatibleSerialNumbers internal constructor(
	private val utils: CompatibilityUtils,
	internal val dataStoreProvider: JavaxProvider<DataStore<SerialNumber?>>,
	internal val androidNumbersProvider: JavaxProvider<AndroidSerialNumbers>,
	private val actualProvider: JavaxProvider<SerialNumbers>
) : SerialNumbers {

	/**
	 * Built once, on the first await or canRead call, after which both calls share the same
	 * instance.
	 */
	private val lazySerialNumbers = lazy {
		// ImplSerialNumbers reads the store and Android providers through this reference on each
		// of its calls.
		utils.serialNumbers(ImplSerialNumbers(this), actualProvider)
	}

	override suspend fun await() = lazySerialNumbers.value.await()

	override suspend fun canRead() = lazySerialNumbers.value.canRead()

	class MetroFactory internal constructor(
		private val utilsFactory: CompatibilityUtils.MetroFactory,
		private val dataStoreProvider: Provider<DataStore<SerialNumber?>>,
		private val androidNumbersProvider: Provider<AndroidSerialNumbers>,
	) {

		/** [actual] is the device's own serial source, used where the data was cleared. */
		fun create(actual: JavaxProvider<SerialNumbers>) = CompatibleSerialNumbers(
			utilsFactory(), dataStoreProvider.asJavaxProvider(), androidNumbersProvider.asJavaxProvider(), actual,
		)

		companion object

	}

	interface Factory {
		fun create(actual: JavaxProvider<SerialNumbers>): CompatibleSerialNumbers

		class Impl(private val factory: MetroFactory) : Factory {
			override fun create(actual: JavaxProvider<SerialNumbers>) = factory.create(actual)

			companion object
		}
	}

}
