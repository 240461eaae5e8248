/*
 * Publishes the keys of the typed action factory map as the set of platform action names; the
 * map's values are never read here.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.MapFactory

public class SubscriptionModule_ProvidePlatformActionsFactory(
  private val typedActionFactories: MapFactory<String, *>
) : Factory<Set<String>> {
  public override fun `get`(): Set<String> = typedActionFactories.get().keys
}
