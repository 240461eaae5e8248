/*
 * Builds the Sleep implementation through SleepFactory and wraps it in SafeSleep, whose error
 * callback hands each error to PowerModule_Companion_Sleep_1.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.sleep.SafeSleep
import sos.control.sleep.Sleep
import sos.control.sleep.SleepFactory

public class PowerModule_Companion_SleepFactory(
  public val delegate: dagger.internal.Provider<*>,
  public val policyProvider: Provider<*>,
  public val dmProvider: Provider<*>,
) : Factory<Sleep> {
  public override fun `get`(): Sleep {
    // SleepFactory receives the provider objects themselves, not values read from them.
    val sleep = SleepFactory.createSleep(policyProvider, dmProvider, delegate)
    return SafeSleep(sleep) { _, error -> PowerModule_Companion_Sleep_1(error) }
  }
}
