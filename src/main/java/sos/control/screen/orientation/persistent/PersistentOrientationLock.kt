/*
 * Keeps the orientation lock in a DataStore: reads come from its data flow, and each change
 * replaces the whole stored value through updateData.
 */
package sos.control.screen.orientation.persistent

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock

class PersistentOrientationLock(
	private val dataStore: DataStore<Orientation>,
): OrientationLock
{
	override suspend fun canControl() =
		true

	override fun getOrientationFlow(): Flow<Orientation> =
		dataStore.data

	override suspend fun getLockState() =
		getOrientationFlow().first()

	override suspend fun unlock()
	{
		// Unlocked is stored as a value of its own.
		dataStore.updateData { Orientation.Unlocked }
	}

	override suspend fun setLockedOrientation(lock: Orientation.Locked)
	{
		dataStore.updateData { lock }
	}
}
