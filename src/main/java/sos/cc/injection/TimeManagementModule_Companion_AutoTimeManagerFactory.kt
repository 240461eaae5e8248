/*
 * A Dagger factory that hands its three unresolved AutoTimeManager providers to
 * TimeManagementModule's autoTimeManager.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.time.auto.AutoTimeManager

public class TimeManagementModule_Companion_AutoTimeManagerFactory(
	private val policyProvider: dagger.internal.Provider<out AutoTimeManager>,
	private val androidProvider: Provider<out AutoTimeManager>,
	private val philipsProvider: Provider<out AutoTimeManager>,
) : Factory<AutoTimeManager> {
	/**
	 * The arguments go in as android, policy, philips rather than in constructor order, so this
	 * call must track the module function's parameter order.
	 */
	public override fun `get`(): AutoTimeManager =
		TimeManagementModule.Companion.autoTimeManager(androidProvider, policyProvider, philipsProvider)
}
