/*
 * A Dagger factory that passes all five TimeManager providers, still unresolved, to
 * TimeManagementModule's actualTimeManager. No provider is resolved here, so which managers get
 * built is left to that function.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.time.TimeManager

public class TimeManagementModule_Companion_ActualTimeManagerFactory(
	private val androidProvider: Provider<out TimeManager>,
	private val policyProvider: Provider<out TimeManager>,
	private val dmProvider: Provider<out TimeManager>,
	private val runnerProvider: Provider<out TimeManager>,
	private val philipsProvider: dagger.internal.Provider<out TimeManager>,
) : Factory<TimeManager> {
	public override fun `get`(): TimeManager = TimeManagementModule.Companion.actualTimeManager(androidProvider,
		policyProvider, dmProvider, runnerProvider, philipsProvider)
}
