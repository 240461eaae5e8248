package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

import sos.environment.EnvironmentManager
import sos.environment.InMemoryEnvironmentManager

/**
 * Whether screenshot capture is allowed; it is unless the environment's flags say otherwise.
 */
fun deviceFeatureFlag(manager: EnvironmentManager): Flow<Boolean> =
	(manager as InMemoryEnvironmentManager).environment
		.mapLatest { environment -> environment.featureFlags["screenshotCapture"] ?: true }
		.distinctUntilChanged()
