/*
 * Builds an explicit Intent aimed at SosService from the injected Context, creating a new Intent
 * on every get call.
 */
package sos.cc.injection

import android.content.Context
import android.content.Intent
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.cc.SosService

public class PowerModule_Companion_ProvideIntentForRestartFactory(
  public val contextFactory: InstanceFactory<Context>,
) : Factory<Intent> {
  public override fun `get`(): Intent {
    val context = contextFactory.`get`()
    return Intent(context, SosService::class.java)
  }
}
