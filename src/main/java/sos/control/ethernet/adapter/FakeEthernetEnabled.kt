package sos.control.ethernet.adapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Dummy implementation of EthernetEnabled that throws security exceptions. Always reports Ethernet
 * as enabled.
 */
class FakeEthernetEnabled : EthernetEnabled {
	/**
	 * Never changes, because setEnabled throws before touching it.
	 */
	private val enabledState = MutableStateFlow(true)

	/**
	 * Reads false even though the reported state is enabled.
	 */
	override suspend fun canSetEnabled(): Boolean = false

	override suspend fun isEnabled(): Boolean = enabledState.value

	override val enabledFlow: Flow<Boolean> =
		flow {
			// Callers get a plain Flow that cannot be cast back to the mutable state.
			enabledState.collect(this)
		}

	override suspend fun setEnabled(enabled: Boolean) {
		throw SecurityException()
	}
}
