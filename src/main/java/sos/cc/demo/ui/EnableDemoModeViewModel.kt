/*
 * Looks up the device UID once, eagerly, and holds it in a state flow where null means the lookup
 * has not finished yet. The other methods wait for that result, or check for and create the demo
 * device UID.
 */
package sos.cc.demo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import sos.demo.DemoDeviceUid
import sos.demo.DemoMode
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import sos.demo.hasDeviceUid
import sos.identity.DeviceUid
import sos.identity.IdentityManager

class EnableDemoModeViewModel(
	private val identity: IdentityManager,
	private val demo: DemoMode
) : ViewModel()
{
	/**
	 * runCatching stores a failed lookup, including a failed cast, as a failure instead of ending
	 * the flow.
	 */
	val result = flow<Result<DeviceUid>> {
		emit(kotlin.runCatching { identity.getDeviceUid() as DeviceUid })
	}.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	/**
	 * Suspends until the lookup finishes, then rethrows any failure it captured.
	 */
	suspend fun awaitDeviceUid(): DeviceUid = result.filterNotNull().first().getOrThrow()

	suspend fun canCreateDemoDeviceUid(): Boolean
	{
		val demoMode = demo as SynchronizedDataStoreListDemoMode
		// Without any data store there is nowhere to keep a demo device UID.
		if (demoMode.stores.isEmpty()) return false
		return !demoMode.hasDeviceUid()
	}

	suspend fun ensureDemoDeviceUid(): DemoDeviceUid = demo.getOrCreateDeviceUid()
}
