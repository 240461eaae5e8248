/*
 * Supplies the system SettingsWriter by forwarding four star-typed providers to
 * SettingsWriterFactory.create, which builds the writer.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.extra.settings.SettingsWriter
import sos.extra.settings.SettingsWriterFactory

public class SettingsModule_Companion_SystemSettingsWriterFactory(
  val androidProvider: Provider<*>,
  val dmProvider: Provider<*>,
  val runnerProvider: Provider<*>,
  val policyProvider: dagger.internal.Provider<*>,
) : Factory<SettingsWriter> {
  /**
   * Arguments go in the order android, policy, dm, runner, which differs from the constructor's
   * order of android, dm, runner, policy.
   */
  override public fun `get`(): SettingsWriter {
    // The providers themselves are handed over, not their instances.
    val provided = SettingsWriterFactory.create(androidProvider, policyProvider, dmProvider,
        runnerProvider)
    return provided
  }
}
