/*
 * A Dagger factory that resolves the AutoAwareNtpManager factory on each get and passes it to
 * TimeManagementModule's autoAwareNtpManager.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.time.ntp.AutoAwareNtpManager

public class TimeManagementModule_Companion_AutoAwareNtpManagerFactory(
	private val factoryProvider: Provider<AutoAwareNtpManager.Factory>,
) : Factory<AutoAwareNtpManager> {
	public override fun `get`(): AutoAwareNtpManager =
		TimeManagementModule.Companion.autoAwareNtpManager(factoryProvider.get())
}
