/*
 * Wires dialog widgets to developer options. A spinner gets a typed adapter and a click listener
 * for its option. A switch mirrors a boolean flow and sends clicks to a listener that can update
 * the option.
 */
package sos.cc.dev

import android.widget.Spinner
import androidx.appcompat.widget.TintableBackgroundSwitchMaterial
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sos.dev.options.DeveloperOption

fun Spinner.bindDeveloperOption(
	typedAdapter: TypedListAdapter,
	developerOption: DeveloperOption,
	model: DeveloperOptionsViewModel,
	lifecycleScope: LifecycleCoroutineScope
) {
	adapter = typedAdapter
	SpinnerR.setItemClickListenerMethod.invoke(this,
		OptionClickListener(adapter = typedAdapter,
			lifecycleScope = lifecycleScope,
			model = model,
			developerOption = developerOption)
	)
}

fun TintableBackgroundSwitchMaterial.setup(
	lifecycleScope: LifecycleCoroutineScope,
	updateOption: suspend (newValue: Boolean) -> Unit,
	accessOption: Flow<Boolean>
) {
	// Each value from the flow overwrites the checked state, so the switch follows the stored
	// option for as long as the lifecycle scope is active.
	accessOption.onEach { this.isChecked = it }.launchIn(lifecycleScope)

	this.setOnClickListener(SwitchClickListener(
		parentSwitch = this,
		lifecycleScope = lifecycleScope,
		updateOption = updateOption,
		accessOption = accessOption
	))
}
