/*
 * Builds a Subscription.Platform from the set of platform actions supplied by the wrapped actions
 * factory. Each get() call asks that factory again, casts the result to a raw Set without a check,
 * and wraps it in a new Platform object.
 */
package sos.cc.injection;

import dagger.internal.Factory;

import java.util.Set;

import sos.subscription.Subscription;

public final class SubscriptionModule_ProvidePlatformSubscriptionFactory implements Factory<Subscription> {
  public final SubscriptionModule_ProvidePlatformActionsFactory platformActionsFactory;

  public SubscriptionModule_ProvidePlatformSubscriptionFactory(
      SubscriptionModule_ProvidePlatformActionsFactory platformActionsFactory) {
    this.platformActionsFactory = platformActionsFactory;
  }

  @Override
  public Subscription get() {
    Set platformActions = (Set) platformActionsFactory.get();
    return new Subscription.Platform(platformActions);
  }
}
