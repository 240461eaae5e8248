/*
 * Wires developer option widgets to the view model. A spinner gets its adapter and an item click
 * listener built from the option and the view model. A switch mirrors a Boolean flow and hands
 * clicks to a listener. The update helpers write one option into a rebuilt options object, and the
 * launch variants run that work, or a switch click, in a given scope and return its Job.
 */
package sos.cc.dev

import android.widget.Spinner
import androidx.appcompat.widget.TintableBackgroundSwitchMaterial
import androidx.lifecycle.LifecycleCoroutineScope
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sos.dev.options.DeveloperOption

internal fun Spinner.bindDeveloperOption(
	adapter: TypedListAdapter<*>,
	option: DeveloperOption<*>,
	developerOptionsViewModel: DeveloperOptionsViewModel,
	lifecycleScope: LifecycleCoroutineScope
) {
	@Suppress("UNCHECKED_CAST")
	setAdapter(adapter)
	// Spinner rejects setOnItemClickListener, so the hidden variant is invoked reflectively
	SpinnerR.setItemClickListenerMethod.invoke(this, DeveloperOptionItemClickListener(adapter, lifecycleScope, developerOptionsViewModel, option))
}

@Suppress("INVISIBLE_MEMBER")
internal fun TintableBackgroundSwitchMaterial.bindSwitch(
	lifecycleScope: LifecycleCoroutineScope,
	updateOption: suspend (enable: Boolean) -> Unit,
	observeOption: Flow<Boolean>
) {
	// The switch's checked state follows every value the flow emits. The collection runs in
	// lifecycleScope, so it ends when that scope is cancelled.
	observeOption.onEach { enabled ->
		isChecked = enabled
	}.launchIn(lifecycleScope)
	setOnClickListener(DeveloperOptionSwitchClickListener(this, lifecycleScope, updateOption, observeOption))
}

/**
 * Only the given option is changed. The view model's current options are copied through a builder,
 * this one key is set to value, and the built result replaces them.
 */
internal suspend fun updateDeveloperOption(
	developerOptionsViewModel: DeveloperOptionsViewModel,
	option: DeveloperOption<*>,
	value: Any?
) {
	developerOptionsViewModel.updateDeveloperOptions { options ->
		options.builder().apply { this.options[option] = value }.build()
	}
}

internal fun launchUpdateDeveloperOption(
	scope: CoroutineScope,
	developerOptionsViewModel: DeveloperOptionsViewModel,
	option: DeveloperOption<*>,
	value: Any?
) = scope.launch { updateDeveloperOption(developerOptionsViewModel, option, value) }

/**
 * Runs handleSwitchClick inside scope, so the suspending update and any error handling happen
 * outside the click callback itself.
 */
internal fun launchSwitchUpdate(
	scope: CoroutineScope,
	updateOption: suspend (enable: Boolean) -> Unit,
	switch: TintableBackgroundSwitchMaterial,
	view: View,
	observeOption: Flow<Boolean>
) = scope.launch { switch.handleSwitchClick(view, updateOption, observeOption) }
