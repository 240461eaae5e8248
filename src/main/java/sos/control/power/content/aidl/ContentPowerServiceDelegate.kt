package sos.control.power.content.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import sos.control.power.content.ContentPower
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
	 * The state flow is built only on first use. Eagerly with replay 1 keeps it collecting and
	 * hands each new listener the latest value at once.
	 */
	val sharedFlow: Lazy<SharedFlow<Boolean>> = lazy {
		contentPowerProvider.get().state(lifecycleScope)
			.shareIn(lifecycleScope, SharingStarted.Eagerly, replay = 1)
	}
}
