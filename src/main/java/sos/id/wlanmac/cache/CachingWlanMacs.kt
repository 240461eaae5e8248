package sos.id.wlanmac.cache

import androidx.datastore.core.DataStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sos.id.wlanmac.WlanMac
import sos.id.wlanmac.WlanMacs

/**
 * A caching implementation of [sos.id.wlanmac.WlanMacs] that stores successful lookup
 * results. Once a read has been successful, all following reads are immediately
 * served from a stored copy.
 */
class CachingWlanMacs @AssistedInject constructor(
	store: DataStore<WlanMac?>,
	@Assisted private val wlanMacsProvider: () -> WlanMacs,
) : WlanMacs {

	@AssistedFactory
	interface Factory {
		fun create(wlanMacsProvider: () -> WlanMacs): CachingWlanMacs
	}

	private val dataStore = store

	private val mutex = Mutex()

	override suspend fun await(): WlanMac {
		// Once a value is stored, callers return here without taking the lock.
		dataStore.data.first()?.let { return it }

		return mutex.withLock {
			// Checked again under the lock, so a caller that waited gets the value stored by the
			// first caller instead of asking the provider again. If the provider throws, nothing
			// is stored and the next call retries.
			dataStore.data.first()
				?: dataStore.updateData { wlanMacsProvider().await() }!!
		}
	}

	override suspend fun canRead(): Boolean =
		dataStore.data.first() != null || wlanMacsProvider().canRead()
}
