/*
 * Holds what the content power binder needs: a permission checker, the registered listeners and
 * the power state. The state is the MutableStateFlow of the InMemoryContentPower that the provider
 * returns. The binder reads and writes that flow, and sharedFlow passes its values on to
 * listeners.
 */
package sos.control.power.content.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.control.power.content.ContentPower
import sos.control.power.content.InMemoryContentPower
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.permission.manager.PermissionChecker
import unnamed.Provider

internal class ContentPowerServiceDelegate(
	val permissionChecker: PermissionChecker,
	lifecycleScope: LifecycleCoroutineScope,
	val contentPowerProvider: Provider<ContentPower>
) {

	val binder: ContentPowerServiceDelegateBinder = ContentPowerServiceDelegateBinder(this)

	val callbacks = RegisteredCallbacks<IContentPowerListener>(lifecycleScope)

	/**
	 * The shared flow is built on first access and starts eagerly in lifecycleScope, so it keeps
	 * collecting until that scope ends. With replay = 1, a new subscriber gets the current value
	 * at once.
	 */
	val sharedFlow: Lazy<SharedFlow<Boolean>> = lazy {
		stateFlow()
			.shareIn(lifecycleScope, SharingStarted.Eagerly, replay = 1)
	}

	/** The content power state, kept by the in-memory implementation. */
	@Suppress("UNCHECKED_CAST")
	fun stateFlow(): MutableStateFlow<Boolean> =
		(contentPowerProvider.get() as InMemoryContentPower).stateFlow as MutableStateFlow<Boolean>
}
