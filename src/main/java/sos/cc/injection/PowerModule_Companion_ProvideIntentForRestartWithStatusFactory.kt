package sos.cc.injection

import android.content.Context
import android.content.Intent
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.extra.launchintent.FrontDoor

public class PowerModule_Companion_ProvideIntentForRestartWithStatusFactory(
  public val contextFactory: InstanceFactory<Context>,
) : Factory<Intent> {
  /**
   * A new FrontDoor is built on each call; the intent is the app's launch intent.
   */
  public override fun `get`(): Intent {
    val context = contextFactory.`get`()
    return FrontDoor(context).launchIntent()
  }
}
