/*
 * Stores a new value for one developer option by rebuilding the option set inside the view model's
 * update function.
 */
package sos.cc.dev

import sos.dev.options.DeveloperOption

internal class DeveloperOptionAction(
	private val model: DeveloperOptionsViewModel,
	private val developerOption: DeveloperOption<*>,
	private val newValue: Any?
) {
	suspend operator fun invoke() {
		model.updateDeveloperOptions {
			it.builder().apply { options[developerOption] = newValue }.build()
		}
	}
}
