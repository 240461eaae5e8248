package sos.control.screen.orientation.persistent

import androidx.datastore.core.DataStoreImpl
import kotlinx.coroutines.flow.Flow
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock

class PersistentOrientationLock(
	private val dataStore: DataStoreImpl<Orientation>,
): OrientationLock
{
	// Only stores the requested state; nothing here rotates the screen, so locking is always
	// reported possible.
	override suspend fun canLock() =
		true

	override val orientation: Flow<Orientation>
		get() = dataStore.data

	override suspend fun unlock()
	{
		// Unlike the device locks, unlock stores Unlocked itself instead of a landscape fallback.
		dataStore.updateData { Orientation.Unlocked }
	}

	override suspend fun lock(lock: Orientation.Locked)
	{
		dataStore.updateData { lock }
	}
}
