package sos.control.ethernet.adapter

import kotlinx.coroutines.flow.Flow

internal sealed interface EthernetEnabledGetter : EthernetComponent {
	/**
	 * Nullable, so callers must handle a null enabled state.
	 */
	suspend fun getEnabled(): Boolean?

	val enabledFlow: Flow<Boolean?>
}
