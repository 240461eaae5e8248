/*
 * Runs the developer-options loader and then the auto-verification loader on viewModelScope, and
 * keeps a done flag that awaitLoaded suspends on.
 */
package sos.cc.admin

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sos.dev.options.loader.DeveloperOptionsLoader
import sos.identity.loader.AutoVerificationLoader

class AdminExtrasLoaderViewModel @Inject constructor(
	private val developerOptionsLoader: DeveloperOptionsLoader,
	private val autoVerificationLoader: AutoVerificationLoader,
) : ViewModel() {

	/**
	 * The flag starts false and only ever becomes true. A StateFlow keeps its last value, so a
	 * wait that begins after loading ended returns at once.
	 */
	private val loadedState = MutableStateFlow(false)

	/**
	 * Loads [bundle] into both loaders; loading counts as done even when a loader fails.
	 */
	fun loadFromAsync(bundle: Bundle) {
		viewModelScope.launch {
			try {
				// If this loader throws, the second loader is skipped, but the finally block still
				// sets the flag.
				developerOptionsLoader.loadFromBundle(bundle)
				autoVerificationLoader.loadFrom(bundle)
			} finally {
				loadedState.emit(true)
			}
		}
	}

	suspend fun awaitLoaded() {
		loadedState.first { loaded -> loaded }
	}

}
