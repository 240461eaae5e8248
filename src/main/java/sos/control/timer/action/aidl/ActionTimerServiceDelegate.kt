/*
 * Bundles what ActionTimerServiceBinder needs: the permission checker, the timer supplier, a
 * shared flow of rules and a listener registry, all tied to one lifecycle scope. The binder is
 * created last and is given this instance.
 */
package sos.control.timer.action.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import sos.control.timer.action.ActionTimer
import sos.control.timer.action.ActionTimerImpl
import sos.extra.binder.ktx.RegisteredCallbacks
import sos.extra.permission.manager.PermissionChecker
import unnamed.InstanceSupplier

internal class ActionTimerServiceDelegate(
	val permissionChecker: PermissionChecker,
	lifecycleScope: LifecycleCoroutineScope,
	val timerSupplier: @JvmSuppressWildcards InstanceSupplier<ActionTimer>
) {

	/**
	 * Being lazy, this leaves the data store untouched until first use. WhileSubscribed stops
	 * collecting when there are no subscribers, and a replay of 1 hands late subscribers the
	 * latest rules.
	 */
	val rulesFlow: Lazy<SharedFlow<ActionTimerRulesProto>> = lazy {
		// The rules are read from the timer's data store; the supplier must give ActionTimerImpl.
		(timerSupplier.get() as ActionTimerImpl).dataStore.data
			.map { it.toRulesProto() }
			.shareIn(lifecycleScope, SharingStarted.WhileSubscribed(), 1)
	}

	val listeners = RegisteredCallbacks<IActionTimerListener>(lifecycleScope)

	val binder = ActionTimerServiceBinder(this)

}
