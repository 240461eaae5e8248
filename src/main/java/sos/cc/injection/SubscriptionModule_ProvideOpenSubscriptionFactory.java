/*
 * Provides Subscription as the shared Subscription.Open.INSTANCE on every get() call. Before
 * returning it, get() runs Dagger's null check, which throws NullPointerException instead of
 * letting null be injected. The stateless factory is shared through InstanceHolder via create().
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sos.subscription.Subscription;

public final class SubscriptionModule_ProvideOpenSubscriptionFactory implements Factory<Subscription> {
  public static SubscriptionModule_ProvideOpenSubscriptionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public Subscription get() {
    Subscription.Open open = Subscription.Open.INSTANCE;
    Preconditions.checkNotNullFromProvides(open);
    return open;
  }

  public abstract static class InstanceHolder {
    public static final SubscriptionModule_ProvideOpenSubscriptionFactory INSTANCE = new SubscriptionModule_ProvideOpenSubscriptionFactory();
  }
}
